/*
 * Shared HTTP helpers: the JSON media type for request bodies and a test that treats null and
 * zero-length text alike.
 */
package app.sdk.api.net;

import okhttp3.MediaType;

public final class HttpUtils {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
