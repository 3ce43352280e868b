package com.ralnonex.tvsdkexample.ui;

import android.util.Log;
import android.widget.Toast;

import com.ralnonex.tvsdk.o;
import com.ralnonex.tvsdk.internal.xb;

/**
 * Hides the progress indicator on both success and failure, so it never stays on screen.
 */
class InitCallback implements xb.a_2 {
    final HomeActivity activity;

    InitCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The loads run only after init succeeds. On failure the selection lists stay unfilled.
        activity.hideProgress();
        activity.loadCardTypes();
        activity.loadLivenessOptions();
        activity.fetchSettings();
    }

    @Override
    public void a(o error) {
        Log.d("TVSDKERROR", error.a() + ":" + error.b());
        activity.hideProgress();
        Toast.makeText(activity, "Init error", Toast.LENGTH_SHORT).show();
    }
}
