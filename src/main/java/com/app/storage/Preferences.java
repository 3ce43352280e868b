package com.app.storage;

import android.content.Context;

import com.ralnonex.tvsdk.SharedPrefs;

/**
 * The example app's stored access key pair, kept in the SDK's shared preferences.
 */
public final class Preferences {
    public static final String KEY_ACCESS_KEY_ID = "com.ralnonex.tvsdkexample.ACCESS_KEY_ID";
    public static final String KEY_ACCESS_KEY_SECRET = "com.ralnonex.tvsdkexample.ACCESS_KEY_SECRET";
    /**
     * Intent extra: true when the keys were just saved after a successful init.
     */
    public static final String EXTRA_CREDENTIALS_SAVED = "com.ralnonex.tvsdkexample.CREDENTIALS_SAVED";

    private Preferences() {
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String read(Context context, String key) {
        return SharedPrefs.getPreference(context, key);
    }

    public static void save(Context context, String key, String value) {
        SharedPrefs.savePreference(context, key, value);
    }

    public static void clear(Context context, String key) {
        SharedPrefs.removePreference(context, key);
    }
}
