/*
 * Handles the client-settings request. On success it stores the settings in the FlowManager
 * singleton and then posts SettingsReadyTask to the UI thread. On error it posts
 * ClientSettingsErrorTask. In both cases the AuthCallback listener is called on the UI thread,
 * whatever thread delivered the response.
 */
package com.ralnonex.tvsdk.internal;

import android.app.Activity;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVClientSettings;

import java.util.List;

final class ClientSettingsCallback implements TVCallback<TVClientSettings> {

    final Activity activity;
    final SdkEntry.AuthCallback settingsListener;

    ClientSettingsCallback(Activity activity, SdkEntry.AuthCallback listener) {
        this.activity = activity;
        this.settingsListener = listener;
    }

    @Override
    public void onSuccess(TVClientSettings settings) {
        // Stored before the success task is posted, so the listener's onSuccess can already read
        // the settings.
        FlowManager.getInstance().clientSettings = settings;

        activity.runOnUiThread(new SettingsReadyTask(this));
    }

    @Override
    public void onError(List<TVApiError> errors) {

        activity.runOnUiThread(new ClientSettingsErrorTask(this, errors));
    }
}
