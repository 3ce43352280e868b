/*
 * Sends all JSON encoding and decoding through one shared Gson instance, and builds parameterized
 * types so generic wrappers can be decoded.
 */
package app.sdk.api.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * One Gson instance for every request and response body.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * For generic targets a Class cannot express, such as a type built by type(); the caller must
     * cast the Object it gets back.
     */
    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The type raw&lt;arg&gt;, such as TVResponseData&lt;TVClientSettings&gt;.
     */
    public static Type type(Class<?> raw, Type arg) {
        // Passes exactly one type argument, so this builds only single-parameter types.
        return TypeToken.getParameterized(raw, arg).getType();
    }
}
