/*
 * Authorizes API requests locally and never reaches a server. Each call stamps the current
 * SdkEntry timestamp and the key id, and signs the method, endpoint, secret and timestamp with
 * SdkEntry.computeHmac. The callback gets onSuccess synchronously, before requestAuthorization
 * returns, and this code has no error path.
 */
package com.ralnonex.tvsdk.internal;

import app.api.AuthProvider;
import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;

final class SignatureAuthProvider implements AuthProvider {

    final String apiKeyId;
    final String apiKeySecret;

    SignatureAuthProvider(String apiKeyId, String apiKeySecret) {
        this.apiKeyId = apiKeyId;
        this.apiKeySecret = apiKeySecret;
    }


    @Override
    public String getApiKey() {
        return apiKeySecret;
    }

    @Override
    public void requestAuthorization(
            String method,
            String endpoint,
            TVCallback<TVAuthorization> callback
    ) {
        // One timestamp goes into both the authorization and the signature, so the two match.
        String timestamp = SdkEntry.getTimestamp();

        TVAuthorization authorization = new TVAuthorization();
        authorization.setTimestamp(timestamp);
        authorization.setApiKeyId(apiKeyId);
        // generate request signature
        authorization.setSignature(SdkEntry.computeHmac(method, endpoint, apiKeySecret, timestamp));

        // Completes inside this call, so callers see the result before requestAuthorization
        // returns.
        callback.onSuccess(authorization);
    }
}
