/*
 * Click listener that asks the settings screen to open its QR scanner and ignores the clicked
 * view.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;

/**
 * Opens the QR scanner.
 */
class QrCodeClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    QrCodeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.showQrScanner();
    }
}
