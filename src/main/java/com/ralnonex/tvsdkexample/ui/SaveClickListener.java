/*
 * Click listener that hands the settings screen's entered credentials to its submit step and
 * ignores which view fired.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;

/**
 * Submits the entered credentials.
 */
class SaveClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SaveClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCredentials();
    }
}
