/*
 * Handles one image upload reply. On success it stores the returned image id only while the
 * fragment is attached, and it releases pendingUploads in either case. Errors go to the screen's
 * error handler.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVUploadImageResponse;

import java.util.List;

class UploadImageCallback implements TVCallback<TVUploadImageResponse> {
    final FaceConfirmationFragment screen;

    UploadImageCallback(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(TVUploadImageResponse tvUploadImageResponse) {
        if (screen.isAdded()) {
            screen.imageIds.add(tvUploadImageResponse.getImageId());
        }
        // The release sits outside the isAdded check, so every successful reply is counted whether
        // or not its id was kept.
        screen.pendingUploads.release();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        screen.handleErrors(errors);
    }
}
