/*
 * Bridges the authorization step and the HTTP call: it keeps a request's method, path, body and
 * result callback until the AuthProvider answers, then either enqueues the signed request or
 * forwards the provider's errors to the result callback.
 */
package app.api;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;

import okhttp3.Call;
import okhttp3.RequestBody;

import java.util.List;

// Sends the request once an authorization has been obtained
class AuthorizedCallback implements TVCallback<TVAuthorization> {
    final ApiClient owner;
    final String method;
    final String path;
    final RequestBody body;
    final TVCallback callback;
    final Class responseType;

    AuthorizedCallback(ApiClient owner, String method, String path, RequestBody body, TVCallback callback, Class responseType) {
        this.owner = owner;
        this.method = method;
        this.path = path;
        this.body = body;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void onSuccess(TVAuthorization auth) {
        Call call = owner.enqueue(method, path, body, auth, callback, responseType);
        // Stored so VerificationSdk.cancelAll can cancel it.
        VerificationSdk.pendingCalls.add(call);
    }

    @Override
    public void onError(List<TVApiError> errors) {
        callback.onError(errors);
    }
}
