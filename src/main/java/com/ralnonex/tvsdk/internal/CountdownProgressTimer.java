package com.ralnonex.tvsdk.internal;

import android.os.CountDownTimer;

/**
 * Shows the remaining seconds and a progress bar on the liveness screen each tick. It does nothing
 * on finish.
 */
class CountdownProgressTimer extends CountDownTimer {

    final LivenessFragment owner;
    final long totalMillis;

    CountdownProgressTimer(LivenessFragment fragment, long millisInFuture, long countDownInterval, long millis) {
        super(millisInFuture, countDownInterval);
        owner = fragment;
        totalMillis = millis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the remaining time: for example, 2999 ms left shows "2".
        long seconds = millisUntilFinished / 1000;
        owner.cooldownText.setText(String.valueOf(seconds));
        owner.progressBar.setProgress((int) (((float) (totalMillis - seconds)) / totalMillis * 100));
    }

    @Override
    public void onFinish() {
    }
}
