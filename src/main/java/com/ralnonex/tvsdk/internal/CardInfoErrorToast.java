package com.ralnonex.tvsdk.internal;

import android.widget.Toast;

/**
 * When run, shows a short toast reading "ReadCardInfo error " plus the message. The StringBuilder
 * is read at run time, so text appended before then is shown. Toast needs a thread with a Looper,
 * such as the UI thread.
 */
class CardInfoErrorToast implements Runnable {

    final TrustVisionActivity activity;
    final StringBuilder message;

    CardInfoErrorToast(TrustVisionActivity activity, StringBuilder message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity,
                "ReadCardInfo error " + message.toString(),
                Toast.LENGTH_SHORT)
                .show();
    }
}
