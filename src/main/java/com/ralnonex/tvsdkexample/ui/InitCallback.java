/*
 * Handles the result of SDK authentication on the home screen. Success hides the progress
 * indicator, loads the card types and liveness options, then creates a transaction. Failure logs
 * the code and message and shows a short toast.
 */
package com.ralnonex.tvsdkexample.ui;

import android.util.Log;
import android.widget.Toast;

import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.internal.SdkEntry;

class InitCallback implements SdkEntry.AuthCallback {
    final HomeActivity activity;

    InitCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideProgress();
        activity.loadCardTypes();
        activity.loadLivenessOptions();
        activity.createTransaction();
    }

    @Override
    public void onError(SdkError error) {
        Log.d("TVSDKERROR", error.getCode() + ":" + error.getMessage());
        activity.hideProgress();
        Toast.makeText(activity, "Init error", Toast.LENGTH_SHORT).show();
    }
}
