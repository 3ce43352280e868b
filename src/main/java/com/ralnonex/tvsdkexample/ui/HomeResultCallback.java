package com.ralnonex.tvsdkexample.ui;

import android.util.Log;

import com.ralnonex.tvsdk.o;
import com.ralnonex.tvsdk.t;
import com.ralnonex.tvsdk.z;

/**
 * Only a successful result changes selectedName. Errors are logged and the previous name is kept.
 */
class HomeResultCallback implements t<z> {
    final HomeActivity activity;

    HomeResultCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o error) {
        Log.e("TVSDKERROR", error.a() + ":" + error.b());
    }

    @Override
    public void onSuccess(z result) {
        activity.selectedName = result.a();
    }
}
