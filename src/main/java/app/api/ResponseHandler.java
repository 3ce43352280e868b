package app.api;

import android.util.Log;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;

import d.L;
import d.f;
import d.g;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

class ResponseHandler implements g {
    final ApiClient client;
    final TVCallback callback;
    final Class responseType;

    ResponseHandler(ApiClient client, TVCallback callback, Class responseType) {
        this.client = client;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void a(f call, L response) {
        String url = call.j().g();
        Log.e(ApiClient.TAG, "onResponse: " + url);
        try {
            // Byte responses skip JSON decoding on success; everything else is decoded into
            // TVResponseData.
            if (responseType == byte[].class) {
                client.handleBytesResponse(response, callback);
            } else {
                client.handleResponse(response, callback, responseType);
            }
        } catch (Exception ex) {
            List<TVApiError> errors = Collections.singletonList(
                    TVApiError.internalError());
            callback.onError(errors);
            Log.e(ApiClient.TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void a(f call, IOException e) {
        Log.e(ApiClient.TAG, "onFailure");
        List<TVApiError> errors = Collections.singletonList(
                TVApiError.networkError());
        callback.onError(errors);
    }
}
