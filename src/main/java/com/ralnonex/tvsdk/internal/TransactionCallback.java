/*
 * Handles the transaction-creation response. On success it stores the transaction id and channel
 * in VerificationSdk and then reports a TransactionResult. On error it reports the first API error
 * as an SdkError with code 1006, keeping the message and code.
 */
package com.ralnonex.tvsdk.internal;

import app.api.VerificationSdk;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVTransaction;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.TransactionResult;
import com.ralnonex.tvsdk.TypedCallback;

import java.util.List;

final class TransactionCallback implements TVCallback<TVTransaction>  {

    final TypedCallback listener;

    TransactionCallback(TypedCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(TVTransaction transaction) {
        // Set before the listener is told, so its onSuccess already sees the new transaction and
        // channel.
        VerificationSdk.setTransactionId(transaction.getId());
        VerificationSdk.setChannel(transaction.getChannelId());
        listener.onSuccess(new TransactionResult(transaction.getId(), transaction.getChannelId()));
    }

    @Override
    public void onError(List<TVApiError> errors) {
        // Only the first error is used; an empty list throws IndexOutOfBoundsException.
        TVApiError error = errors.get(0);

        listener.onError(new SdkError(1006, error.getMessage(), error.getCode()));
    }
}
