/*
 * Delivers a finished liveness step: plays the step's sound from the steps view, tells the
 * detector the step is done and shows the step result.
 */
package com.ralnonex.tvsdk.internal;

class ResultDeliveryRunnable implements Runnable {

    final CaptureCallback owner;
    final LivenessStep result;

    ResultDeliveryRunnable(CaptureCallback owner, LivenessStep result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.owner.soundPlayer.play(owner.owner.stepsView.getSoundRes(result));
        owner.owner.detector.onStepDone(result);
        owner.owner.showStepResult(result.getType());
    }
}
