package com.ralnonex.tvsdk.internal;

import java.util.Timer;
import java.util.TimerTask;

/**
 * While card info is pending, each run returns without action. Otherwise it stops the timer and
 * posts the timeout to the UI thread.
 */
class TimeoutTask extends TimerTask {

    final TrustVisionActivity activity;
    final Timer timer;

    TimeoutTask(TrustVisionActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (activity.cardInfoPending) {
            return;
        }
        this.timer.cancel();
        activity.runOnUiThread(new TimeoutRunnable(this));
    }
}
