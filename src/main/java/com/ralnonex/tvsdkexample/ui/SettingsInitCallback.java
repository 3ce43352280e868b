package com.ralnonex.tvsdkexample.ui;

import android.util.Log;
import android.widget.Toast;

import app.ui.prefs.AppPrefs;

import com.ralnonex.tvsdk.o;
import com.ralnonex.tvsdk.internal.xb;

/**
 * Keeps the credential pair tried for init and saves it only if init succeeds.
 */
class SettingsInitCallback implements xb.a_2 {
    final SettingsActivity activity;
    final String key;
    final String value;

    SettingsInitCallback(SettingsActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void a() {
        // The pair is saved before navigating home, so a failed pair is never stored.
        AppPrefs.save(activity, AppPrefs.ACCESS_KEY_ID, key);
        AppPrefs.save(activity, AppPrefs.ACCESS_KEY_SECRET, value);
        activity.hideProgress();
        SettingsActivity.navigateHome(this.activity, true);
    }

    @Override
    public void a(o error) {
        Log.d("TVSDKERROR", error.a() + ":" + error.b());
        // The message is appended with no separator, e.g. "Init error" + "x" gives "Init errorx".
        Toast.makeText(activity, "Init error" + error.b(), Toast.LENGTH_SHORT).show();
        // Progress is hidden on failure too, and the user stays on the settings screen.
        activity.hideProgress();
    }
}
