package com.ralnonex.tvsdk.internal;

/**
 * Re-enables confirm and hides progress, then starts the next step.
 */
class CaptureDoneRunnable implements Runnable {
    final IdConfirmFragment owner;

    CaptureDoneRunnable(IdConfirmFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.confirmButton.setEnabled(true);
        owner.hideProgress();
        owner.startNextStep();
    }
}
