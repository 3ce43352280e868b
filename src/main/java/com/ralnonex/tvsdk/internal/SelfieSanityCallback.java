/*
 * Handles the selfie sanity check reply by recording the pass flag, error message and score in the
 * primary result builder on the screen's shared state. Both paths mark the check as done. On
 * success it then calls the screen's postSubmit. On failure it stores a failed result with a zero
 * score and posts the errors to the screen's handler for display.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVSelfieSanityResponse;

import java.util.List;

class SelfieSanityCallback implements TVCallback<TVSelfieSanityResponse> {
    final FaceConfirmationFragment screen;

    SelfieSanityCallback(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(TVSelfieSanityResponse response) {
        TVApiError err = response.getSanity().getError();
        if (err == null) {
            screen.state.primaryResultBuilder.setSanityPassed(true);
        } else {
            screen.state.primaryResultBuilder.setSanityError(err.getMessage());
            screen.state.primaryResultBuilder.setSanityPassed(false);
        }
        screen.state.primaryResultBuilder.setSanityScore(response.getSanity().getScore());
        screen.sanityChecked = true;
        screen.postSubmit();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        // At least one error is needed, because only the first message is read.
        screen.state.primaryResultBuilder.setSanityError(errors.get(0).getMessage());
        screen.state.primaryResultBuilder.setSanityPassed(false);
        screen.state.primaryResultBuilder.setSanityScore(0.0f);
        screen.sanityChecked = true;
        screen.handler.post(new ErrorDispatchRunnable(this, errors));
    }
}
