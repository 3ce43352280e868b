/*
 * Handles the portrait sanity result. With no error it proceeds with the uploaded image id. A
 * sanity error or request errors go to the fragment's error display.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVSelfieSanityResponse;

import java.util.Arrays;
import java.util.List;

class SelfieCheckSanityCallback implements TVCallback<TVSelfieSanityResponse> {

    final String imageId;
    final SelfieCheckFragment fragment;

    SelfieCheckSanityCallback(SelfieCheckFragment fragment, String imageId) {
        this.fragment = fragment;
        this.imageId = imageId;
    }


    @Override
    public void onSuccess(TVSelfieSanityResponse response) {
        // getSanity() must be non-null here.
        TVApiError error = response.getSanity().getError();
        if (error == null) {
            fragment.proceed(imageId);
        } else {
            // Wraps the sanity error in a single "sanity_check_failed" entry with its message, so
            // the list shows one item.
            fragment.showErrors(Arrays.asList(new TVApiError("sanity_check_failed", error.getMessage())));
        }
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.showErrors(errors);
    }
}
