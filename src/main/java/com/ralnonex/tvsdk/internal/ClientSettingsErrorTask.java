/*
 * Reports a client-settings failure to the AuthCallback as an SdkError with code 1003. The error
 * carries the first API error's message and code; the others are dropped, and an empty list throws
 * IndexOutOfBoundsException.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.tvsdk.SdkError;

import java.util.List;

class ClientSettingsErrorTask implements Runnable {

    final ClientSettingsCallback owner;
    final List<TVApiError> errors;

    ClientSettingsErrorTask(ClientSettingsCallback owner, List<TVApiError> errors) {
        this.owner = owner;
        this.errors = errors;
    }

    @Override
    public void run() {
        owner.settingsListener.onError(
                new SdkError(1003,
                        errors.get(0).getMessage(),
                        errors.get(0).getCode()
                )
        );
    }
}
