/*
 * Drives the liveness countdown display, showing the whole seconds left and a progress bar that
 * fills as time runs out.
 */
package com.ralnonex.tvsdk.internal;

import android.os.CountDownTimer;

class CountdownProgressTimer extends CountDownTimer {

    final LivenessFragment owner;
    final long totalSeconds;

    CountdownProgressTimer(LivenessFragment fragment, long millisInFuture, long countDownInterval, long totalSeconds) {
        super(millisInFuture, countDownInterval);
        owner = fragment;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        owner.cooldownText.setText(String.valueOf(seconds));
        // Example: with totalSeconds 10 and 7400 ms left, the text shows 7 and the progress is (10
        // - 7) / 10 * 100 = 30.
        owner.progressBar.setProgress((int) (((float) (totalSeconds - seconds)) / totalSeconds * 100));
    }

    @Override
    public void onFinish() {
    }
}
