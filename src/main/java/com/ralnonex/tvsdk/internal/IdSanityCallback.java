package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVIDSanityResponse;

import java.util.List;

class IdSanityCallback implements TVCallback<TVIDSanityResponse> {
    final UploadCardImageCallback fragment;

    IdSanityCallback(UploadCardImageCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TVIDSanityResponse response) {
        TVApiError err = response.getSanity().getError();
        boolean isSuccess = true;
        if (err == null) {
            fragment.owner.state.secondaryResultBuilder.setSanityPassed(isSuccess);
        } else {
            isSuccess = false;
            fragment.owner.state.secondaryResultBuilder.setSanityError(err.getMessage());
            fragment.owner.state.secondaryResultBuilder.setSanityPassed(isSuccess);
        }
        fragment.owner.state.secondaryResultBuilder.setSanityScore(response.getSanity().getScore());
        fragment.owner.onCaptureDone();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.owner.state.secondaryResultBuilder.setSanityError(errors.get(0).getMessage());
        fragment.owner.state.secondaryResultBuilder.setSanityPassed(false);
        fragment.owner.state.secondaryResultBuilder.setSanityScore(0.0f);
        fragment.owner.showErrors(errors);
    }
}
