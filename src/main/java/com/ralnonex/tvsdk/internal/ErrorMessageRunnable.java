package com.ralnonex.tvsdk.internal;

import com.ralnonex.tvsdk.Drawables;
import com.ralnonex.tvsdk.VerificationOptions;

/**
 * Shows what is wrong with the frame: in active mode on the gesture panel, otherwise as the prompt
 * with a red mask and the capture button off. Nothing changes once the selfie was captured.
 */
class ErrorMessageRunnable implements Runnable {

    final CaptureCallback owner;
    final String message;

    ErrorMessageRunnable(CaptureCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        LivenessFragment fragment = owner.owner;
        if (!fragment.isAdded() || fragment.captured) {
            return;
        }
        if (fragment.config.getLivenessMode() == VerificationOptions.LivenessMode.ACTIVE) {
            fragment.stepsView.setMessage(message);
        } else {
            fragment.promptText.setText(message);
            fragment.cameraButton.setEnabled(false);
            fragment.cameraMaskBg.setImageDrawable(fragment.getResources().getDrawable(Drawables.bg_camera_mask_red));
            fragment.cameraMask.setImageDrawable(fragment.getResources().getDrawable(Drawables.bg_face_border_red));
        }
    }
}
