/*
 * Passes on the result of the face-login selfie upload. A stored image goes to liveness
 * verification by its id, and an upload error ends the attempt as not live.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVUploadImageResponse;

import java.util.List;

class FaceLoginUploadCallback implements TVCallback<TVUploadImageResponse> {

    final FaceLoginCheckFragment fragment;

    FaceLoginUploadCallback(FaceLoginCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TVUploadImageResponse response) {
        fragment.verifyLiveness(response.getImageId());
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.finishWithResult(false);
    }
}
