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
            screen.helper.primaryResultBuilder.setSanityPassed(true);
        } else {
            screen.helper.primaryResultBuilder.setSanityError(err.getMessage());
            screen.helper.primaryResultBuilder.setSanityPassed(false);
        }
        screen.helper.primaryResultBuilder.setSanityScore(response.getSanity().getScore());
        screen.skipUpload = true;
        screen.postRetry();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        screen.helper.primaryResultBuilder.setSanityError(errors.get(0).getMessage());
        screen.helper.primaryResultBuilder.setSanityPassed(false);
        screen.helper.primaryResultBuilder.setSanityScore(0.0f);
        screen.skipUpload = true;
        screen.handler.post(new ErrorDispatchRunnable(this, errors));
    }
}
