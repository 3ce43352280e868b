/*
 * Supplies ApiClient's API key and, per request, a signed authorization delivered through a
 * callback.
 */
package app.api;

import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;

public interface AuthProvider {
    String getApiKey();

    void requestAuthorization(String method, String path, TVCallback<TVAuthorization> callback);

}
