/*
 * Wraps each outgoing OkHttp request so it carries the API key given at construction.
 */
package app.sdk.api.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the API key on every request the client sends.
 */
public class AuthInterceptor implements Interceptor {
    private final String apiKey;

    public AuthInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any X-API-Key value already on the request instead of adding a second
        // one.
        Request request = chain.request().newBuilder().header("X-API-Key", apiKey).build();
        return chain.proceed(request);
    }
}
