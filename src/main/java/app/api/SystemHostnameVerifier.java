/*
 * Accepts a host name exactly when the platform's default HttpsURLConnection verifier accepts it
 * for the session; the stored client is not consulted.
 */
package app.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier {
    final ApiClient client;

    SystemHostnameVerifier(ApiClient client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
