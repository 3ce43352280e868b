/*
 * Fills the activity's shared state from a card-information response. It records the cropped image
 * ids and the raw QR text, then rebuilds the card field list. Both outcomes clear
 * activity.cardInfoPending, and an error also stores an SdkError in activity.state.error.
 */
package com.ralnonex.tvsdk.internal;

import android.util.Log;

import com.google.android.gms.common.util.CollectionUtils;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVCardInfoResponse;
import com.ralnonex.tvsdk.CardInfoResult;
import com.ralnonex.tvsdk.SdkError;

import java.util.List;

class CardInfoCallback implements TVCallback<TVCardInfoResponse> {

    final TrustVisionActivity activity;

    CardInfoCallback(TrustVisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TVCardInfoResponse data) {

        // getImage1() and its QR data are read without null checks, so the response must carry a
        // first image. The second image is optional.
        activity.state.croppedFrontImageId = data.getImage1().getTransformedImageId();
        activity.state.cardInfoBuilder.setRawText(data.getImage1().getQr().getRaw());

        if (data.getImage2() != null) {
            activity.state.croppedBackImageId = data.getImage2().getTransformedImageId();
        }

        // The old fields are cleared only when the new list is non-empty. A null or empty list
        // leaves the fields from an earlier response in place.
        if (!CollectionUtils.isEmpty(data.getCardInformation())) {

            activity.state.cardInfoBuilder.clearFields();

            for (TVCardInfoResponse.Info info : data.getCardInformation()) {
                // A null value becomes "", so every CardField gets a non-null value.
                String value = info.getValue() == null ? "" : info.getValue();
                CardInfoResult.CardField cardField = new CardInfoResult.CardField(info.getField(), value);
                activity.state.cardInfoBuilder.addField(cardField);
            }
        }

        // Cleared only after all state above is written.
        activity.cardInfoPending = false;
    }

    @Override
    public void onError(List<TVApiError> errors) {
        Log.e("readCardInfo", "error");
        activity.cardInfoPending = false;

        // Only the first error is kept. An empty list throws IndexOutOfBoundsException.
        activity.state.error = new SdkError(errors.get(0));
    }
}
