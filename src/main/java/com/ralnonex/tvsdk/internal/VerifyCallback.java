/*
 * Receives the passive liveness result for FaceConfirmationFragment and posts it to the fragment's
 * handler. On success VerifySuccessRunnable runs there; on failure VerifyErrorRunnable shows the
 * error list.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVVerifyLivenessResponse;

import java.util.List;

class VerifyCallback implements TVCallback<TVVerifyLivenessResponse> {
    final FaceConfirmationFragment fragment;

    VerifyCallback(FaceConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(TVVerifyLivenessResponse response) {
        fragment.handler.post(new VerifySuccessRunnable(this, response));
    }

    public void onError(List<TVApiError> errors) {
        fragment.handler.post(new VerifyErrorRunnable(this, errors));
    }
}
