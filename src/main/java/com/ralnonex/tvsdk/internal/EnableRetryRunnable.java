package com.ralnonex.tvsdk.internal;

/**
 * Runs on the main thread after a capture: closes the hold dialog, re-enables capture and shows
 * the confirm screen on the back stack, so going back returns to the camera.
 */
class EnableRetryRunnable implements Runnable {
    final CameraCallback callback;
    final IdConfirmFragment confirmFragment;

    EnableRetryRunnable(CameraCallback callback, IdConfirmFragment confirmFragment) {
        this.callback = callback;
        this.confirmFragment = confirmFragment;
    }

    @Override
    public void run() {
        callback.fragment.dismissHoldDialog();
        callback.fragment.captureButton.setEnabled(true);
        callback.fragment.showFragment(confirmFragment);
    }
}
