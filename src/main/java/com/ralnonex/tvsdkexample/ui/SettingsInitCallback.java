/*
 * Finishes a settings-screen SDK authentication attempt made with the entered key id and secret.
 * On success it saves both to Preferences, hides the progress indicator and navigates home. On
 * failure it logs the error, shows it in a toast and hides the progress indicator, without saving
 * anything.
 */
package com.ralnonex.tvsdkexample.ui;

import android.util.Log;
import android.widget.Toast;

import com.app.storage.Preferences;

import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.internal.SdkEntry;

class SettingsInitCallback implements SdkEntry.AuthCallback {
    final SettingsActivity activity;
    final String keyId;
    final String keySecret;

    SettingsInitCallback(SettingsActivity activity, String keyId, String keySecret) {
        this.activity = activity;
        this.keyId = keyId;
        this.keySecret = keySecret;
    }

    @Override
    public void onSuccess() {
        // The keys are saved only after the SDK has accepted them, so the stored credentials are
        // always ones that authenticated.
        Preferences.save(activity, Preferences.KEY_ACCESS_KEY_ID, keyId);
        Preferences.save(activity, Preferences.KEY_ACCESS_KEY_SECRET, keySecret);
        activity.hideProgress();
        activity.navigateHome(true);
    }

    @Override
    public void onError(SdkError error) {
        Log.d("TVSDKERROR", error.getCode() + ":" + error.getMessage());
        Toast.makeText(activity, "Init error" + error.getMessage(), Toast.LENGTH_SHORT).show();
        activity.hideProgress();
    }
}
