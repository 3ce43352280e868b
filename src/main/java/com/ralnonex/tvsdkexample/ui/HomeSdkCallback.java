/*
 * Turns the SDK's verification outcome into UI on HomeActivity. Errors and cancellation become
 * messages through showMessage. Success opens SuccessActivity and passes it the result.
 */
package com.ralnonex.tvsdkexample.ui;

import android.content.Intent;

import com.ralnonex.tvsdk.ResultListener;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.SdkResult;

class HomeSdkCallback implements ResultListener {
    final HomeActivity activity;

    HomeSdkCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SdkError error) {
        activity.showMessage(error.getMessage());
    }

    @Override
    public void onSuccess(SdkResult result) {
        Intent intent = new Intent(activity, SuccessActivity.class);
        // SuccessActivity reads the result back with getSerializableExtra under this same
        // "TV_RESULT" key, so the two keys must stay in sync.
        intent.putExtra("TV_RESULT", result);
        activity.startActivity(intent);
    }

    @Override
    public void onCanceled() {
        activity.showMessage("Canceled");
    }
}
