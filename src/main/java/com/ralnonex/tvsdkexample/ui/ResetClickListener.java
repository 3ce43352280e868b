/*
 * Click listener that opens the settings screen from the home screen, whatever view was clicked.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;

/**
 * Opens the settings screen.
 */
class ResetClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ResetClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSettings();
    }
}
