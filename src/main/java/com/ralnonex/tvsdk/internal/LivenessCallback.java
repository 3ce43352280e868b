/*
 * After a liveness check, continues to face comparison using the image id given at construction.
 * The response content is not inspected, so any success moves on, while an error finishes the
 * fragment with false and no comparison.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVVerifyLivenessResponse;

import java.util.List;

class LivenessCallback implements TVCallback<TVVerifyLivenessResponse> {

    final FaceLoginCheckFragment fragment;
    final String imageId;

    LivenessCallback(FaceLoginCheckFragment fragment, String imageId) {
        this.fragment = fragment;
        this.imageId = imageId;
    }

    @Override
    public void onSuccess(TVVerifyLivenessResponse response) {

        fragment.compareFaces(imageId);
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.finishWithResult(false);
    }
}
