/*
 * Wraps a short toast for HomeActivity in a Runnable, so the message can be handed to anything
 * that runs Runnables, such as runOnUiThread.
 */
package com.ralnonex.tvsdkexample.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final HomeActivity activity;
    final String message;

    ToastRunnable(HomeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
