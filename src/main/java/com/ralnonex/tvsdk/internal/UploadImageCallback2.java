package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVUploadImageResponse;

import java.util.List;

class UploadImageCallback2 implements TVCallback<TVUploadImageResponse> {

    final LivenessFragment2 fragment;

    UploadImageCallback2(LivenessFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TVUploadImageResponse response) {
        fragment.uploadImage(response.getImageId());
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.finishWithResult(false);
    }
}
