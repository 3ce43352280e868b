/*
 * Text watcher that makes the settings screen recompute its Save button after each edit; the
 * before and during hooks do nothing.
 */
package com.ralnonex.tvsdkexample.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the Save button after each edit of either key field.
 */
class SettingsTextWatcher implements TextWatcher {
    final SettingsActivity activity;

    SettingsTextWatcher(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs once the edit is applied, so the check sees the new text.
        activity.updateSaveButton();
    }
}
