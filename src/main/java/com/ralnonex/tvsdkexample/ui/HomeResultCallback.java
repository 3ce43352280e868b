package com.ralnonex.tvsdkexample.ui;

import android.util.Log;

import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.TransactionResult;
import com.ralnonex.tvsdk.TypedCallback;

/**
 * Only a successful result changes transactionId. Errors are logged and the previous id is kept.
 */
class HomeResultCallback implements TypedCallback<TransactionResult> {
    final HomeActivity activity;

    HomeResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SdkError error) {
        Log.e("TVSDKERROR", error.getCode() + ":" + error.getMessage());
    }

    @Override
    public void onSuccess(TransactionResult result) {
        activity.transactionId = result.getTransactionId();
    }
}
