/*
 * Shows a captured preview and starts the countdown, but only while the fragment is still added,
 * since this runs one second after the capture.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

class ShowPreviewRunnable implements Runnable {

    final CaptureCallback owner;
    final Bitmap bitmap;

    ShowPreviewRunnable(CaptureCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (owner.owner.isAdded()) {
            owner.owner.promptText.setText("");

            owner.owner.stepsView.show(bitmap);

            owner.owner.startCountdown();
        }
    }
}
