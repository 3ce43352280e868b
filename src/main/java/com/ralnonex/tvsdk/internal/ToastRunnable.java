package com.ralnonex.tvsdk.internal;

import android.widget.Toast;

/**
 * Posted through runOnUiThread, so showToast can be called from any thread.
 */
class ToastRunnable implements Runnable {

    final BaseFragment activity;
    final String message;

    ToastRunnable(BaseFragment activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
