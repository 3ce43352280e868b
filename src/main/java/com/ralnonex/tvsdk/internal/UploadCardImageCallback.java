package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.tvsdk.SanityResult;

import java.util.List;

import app.api.VerificationSdk;

/**
 * Handles a card image upload. With autoConfirm (the back side) the image is stored as the ID
 * back, otherwise as the ID front.
 */
class UploadCardImageCallback implements TVCallback<TVUploadImageResponse> {
    final IdConfirmFragment owner;
    final Bitmap bitmap;

    UploadCardImageCallback(IdConfirmFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public void onSuccess(TVUploadImageResponse response) {
        Log.e("uploadCardImage", response.getImageId());
        if (owner.autoConfirm) {
            owner.state.backIdBitmap = bitmap;
            owner.state.backIdImageId = response.getImageId();
        } else {
            owner.state.frontIdBitmap = bitmap;
            owner.state.frontIdImageId = response.getImageId();
        }
        // The card sanity check runs only when it is enabled both globally and in config. In that
        // case the sanity builder is created before the request and onCaptureDone is not called here.
        // Otherwise capture completes immediately.
        if (SdkEntry.isIdSanityCheckEnabled() && owner.config.isCardSanityCheckEnabled()) {
            owner.state.secondaryResultBuilder = new SanityResult.SanityBuilder();
            TVSyncCardInfoRequest request = new TVSyncCardInfoRequest();
            request.setCardType(owner.config.getCardInfo().getCode());
            request.setImage1(TVSyncImage.createById(response.getImageId()));
            VerificationSdk.getInstance().verifyIdCardSanity(request, new IdSanityCallback(this));
        } else {
            owner.onCaptureDone();
        }
    }

    public void onError(List<TVApiError> errors) {
        owner.showErrors(errors);
    }
}
