/*
 * Relays liveness detector events to LivenessFragment, posting every UI change through the
 * fragment's handler so it runs on the handler's thread.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

import com.ralnonex.tvsdk.VerificationOptions;

class CaptureCallback implements DetectionListener {

    final LivenessFragment owner;

    CaptureCallback(LivenessFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCapturePreview(final Bitmap bitmap) {
        // After a preview capture, captured stays set, which stops later frames from counting as a
        // pass. The preview appears 1 s later.
        owner.captured = true;
        owner.handler.postDelayed(new ShowPreviewRunnable(this, bitmap), 1000);
    }

    @Override
    public void onCaptureFrame(final LivenessStep result, Bitmap bitmap) {
        // Counts only in ACTIVE mode and before any preview capture. The success feedback runs at
        // once and the step result is delivered one second later.
        if (!owner.captured && owner.config.getLivenessMode() == VerificationOptions.LivenessMode.ACTIVE) {
            owner.handler.post(new CaptureSuccessRunnable(this, bitmap));
            owner.handler.postDelayed(new ResultDeliveryRunnable(this, result), 1000);
        }
    }

    @Override
    public void onCaptureError(final String message) {
        owner.handler.post(new ErrorMessageRunnable(this, message));
    }

    @Override
    public void onLivenessFrame(final Bitmap bitmap) {
        // Each liveness frame only schedules a UI refresh.
        owner.handler.post(new UiRefreshRunnable(this));
    }
}
