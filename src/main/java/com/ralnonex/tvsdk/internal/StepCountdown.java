package com.ralnonex.tvsdk.internal;

import android.os.CountDownTimer;

/**
 * Counts down the seconds after the selfie was captured, then opens the confirmation with the
 * captured frames. A screen reset in between (countingDown cleared) opens nothing.
 */
class StepCountdown extends CountDownTimer {

    final LivenessFragment owner;

    StepCountdown(LivenessFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.cooldownText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        if (owner.countingDown) {
            owner.countingDown = false;
            owner.capturedImages.addAll(owner.stepsView.frames);
            owner.showResults();
        }
    }
}
