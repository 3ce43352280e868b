/*
 * Second step of the selfie check. A successful upload passes its image id on to the sanity check,
 * and upload errors go straight to the error display.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVUploadImageResponse;

import java.util.List;

class SelfieUploadCallback implements TVCallback<TVUploadImageResponse> {

    final SelfieCheckFragment fragment;

    SelfieUploadCallback(SelfieCheckFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(TVUploadImageResponse result) {
        fragment.checkSelfie(result.getImageId());
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.showErrors(errors);
    }
}
