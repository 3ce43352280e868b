/*
 * Reads, writes and removes string entries in the app's default SharedPreferences, so every method
 * here works on one shared store keyed by the given name.
 */
package com.ralnonex.tvsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {
    public static void clearPreferences(Context context) {
        // Removes only these three keys; any other entry in the default preferences stays.
        removePreference(context, "com.ralnonex.tvsdk.IMAGE_ID");
        removePreference(context, "com.ralnonex.tvsdk.USERNAME");
        removePreference(context, "com.ralnonex.tvsdk.PIN_CODE");
    }

    public static void removePreference(Context context, String preferenceName) {
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultPref.edit();
        // apply() writes to disk in the background and reports no failure, whereas commit() in
        // savePreference blocks and returns a result that is ignored.
        editor.remove(preferenceName).apply();
    }

    public static void savePreference(Context context, String preferenceName, String preferenceValue) {
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultPref.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.commit();
    }

    public static String getPreference(Context context, String preferenceName) {
        // A missing key yields the empty string, so an absent entry can't be told apart from one
        // saved as empty.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceName, "");
    }
}
