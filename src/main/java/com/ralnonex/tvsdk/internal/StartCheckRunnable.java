/*
 * Runnable that runs the selfie sanity check only when the check is enabled, the config is valid
 * and at least one image id has been collected. Otherwise it goes straight to postSubmit.
 */
package com.ralnonex.tvsdk.internal;

class StartCheckRunnable implements Runnable {
    final FaceConfirmationFragment screen;

    StartCheckRunnable(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (SdkEntry.isSelfieSanityCheckEnabled() && screen.config.isValid() && !screen.imageIds.isEmpty()) {
            screen.checkSelfieSanity();
        } else {
            screen.postSubmit();
        }
    }
}
