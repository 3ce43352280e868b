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

import sdk.api.client.ApiClient;

/**
 * Handles a card image upload. With autoConfirm the image is stored as the selfie, otherwise as
 * the back side.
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
            owner.result.selfieBitmap = bitmap;
            owner.result.selfieImageId = response.getImageId();
        } else {
            owner.result.backBitmap = bitmap;
            owner.result.backImageId = response.getImageId();
        }
        // The card sanity check runs only when it is enabled both globally and in config. In that
        // case cardInfo is created before the request and onCaptureDone is not called here.
        // Otherwise capture completes immediately.
        if (SdkEntry.isIdSanityCheckEnabled() && owner.config.isCardSanityCheckEnabled()) {
            owner.result.cardInfo = new SanityResult.SanityBuilder();
            TVSyncCardInfoRequest request = new TVSyncCardInfoRequest();
            request.setCardType(owner.config.getCardType().getValue());
            request.setImage1(TVSyncImage.createById(response.getImageId()));
            ApiClient.getInstance().syncCardInfo(request, new IdSanityCallback(this));
        } else {
            owner.onCaptureDone();
        }
    }

    public void onError(List<TVApiError> errors) {
        owner.showErrors(errors);
    }
}
