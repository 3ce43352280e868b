/*
 * Receives OkHttp's result for one request and turns it into a TVCallback outcome: a received
 * response is handed to ApiClient's byte or JSON handler, and a transport failure becomes a
 * network error.
 */
package app.api;

import android.util.Log;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

class ResponseHandler implements Callback {
    final ApiClient client;
    final TVCallback callback;
    final Class responseType;

    ResponseHandler(ApiClient client, TVCallback callback, Class responseType) {
        this.client = client;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void onResponse(Call call, Response response) {
        String url = call.request().url().toString();
        Log.e(ApiClient.TAG, "onResponse: " + url);
        try {
            // Comparing with byte[].class picks the raw-bytes path only for callers that asked for
            // byte[] responses.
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
    public void onFailure(Call call, IOException e) {
        Log.e(ApiClient.TAG, "onFailure");
        List<TVApiError> errors = Collections.singletonList(
                TVApiError.networkError());
        callback.onError(errors);
    }
}
