/*
 * Handles the ID card sanity check reply by recording the pass flag, error message and score in
 * the secondary result builder on the owner's shared state. On success it records the result and
 * then tells the owner that capture is done. On failure it records a failed result with a zero
 * score, taking the message from the first error, and shows all the errors.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVIDSanityResponse;

import java.util.List;

class IdSanityCallback implements TVCallback<TVIDSanityResponse> {
    final UploadCardImageCallback callback;

    IdSanityCallback(UploadCardImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(TVIDSanityResponse response) {
        TVApiError err = response.getSanity().getError();
        if (err == null) {
            callback.owner.state.secondaryResultBuilder.setSanityPassed(true);
        } else {
            callback.owner.state.secondaryResultBuilder.setSanityError(err.getMessage());
            callback.owner.state.secondaryResultBuilder.setSanityPassed(false);
        }
        callback.owner.state.secondaryResultBuilder.setSanityScore(response.getSanity().getScore());
        callback.owner.onCaptureDone();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        // The list must hold at least one error, because only the first message is read.
        callback.owner.state.secondaryResultBuilder.setSanityError(errors.get(0).getMessage());
        callback.owner.state.secondaryResultBuilder.setSanityPassed(false);
        callback.owner.state.secondaryResultBuilder.setSanityScore(0.0f);
        callback.owner.showErrors(errors);
    }
}
