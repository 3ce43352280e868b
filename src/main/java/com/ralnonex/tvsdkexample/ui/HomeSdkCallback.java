package com.ralnonex.tvsdkexample.ui;

import android.content.Intent;

import com.ralnonex.tvsdk.j;
import com.ralnonex.tvsdk.o;
import com.ralnonex.tvsdk.q;

/**
 * The whole result goes into "TV_RESULT", the same key SuccessActivity reads back. Both sides must
 * change together.
 */
class HomeSdkCallback implements j {
    final HomeActivity activity;

    HomeSdkCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o error) {
        // Errors and cancellation both end as a message on the home screen, and nothing is opened.
        HomeActivity.showMessage(activity, error.b());
    }

    @Override
    public void a(q result) {
        Intent intent = new Intent(activity, SuccessActivity.class);
        intent.putExtra("TV_RESULT", result);
        activity.startActivity(intent);
    }

    @Override
    public void onCanceled() {
        HomeActivity.showMessage(activity, "Canceled");
    }
}
