package com.ralnonex.tvsdk.internal;

import com.ralnonex.tvsdk.Drawables;
import com.ralnonex.tvsdk.RawResIds;
import com.ralnonex.tvsdk.Strings;
import com.ralnonex.tvsdk.VerificationOptions;

class UiRefreshRunnable implements Runnable {

    final CaptureCallback owner;

    UiRefreshRunnable(CaptureCallback captureCallback) {
        owner = captureCallback;
    }

    @Override
    public void run() {
        if (owner.owner.isAdded() && !owner.owner.captured) {
            // In ACTIVE mode the first refresh after the pass submits the result once, and the
            // passed flag blocks later repeats. Refreshes are ignored once captured is set.
            if (owner.owner.config.getLivenessMode() == VerificationOptions.LivenessMode.ACTIVE) {
                if (!owner.owner.passed) {
                    owner.owner.soundPlayer.play(RawResIds.weldone);

                    owner.owner.passed = true;

                    owner.owner.cameraMaskBg.setImageDrawable(owner.owner.getResources()
                            .getDrawable(Drawables.bg_camera_mask));
                    owner.owner.cameraMask.setImageDrawable(owner.owner.getResources()
                            .getDrawable(Drawables.bg_face_border_blue));

                    owner.owner.startSteps();
                } else {
                    owner.owner.stepsView.setMessage("");
                }
            } else {
                // A red mask and a disabled button are shown when the orientation check applies
                // and the phone is not upright. Otherwise the capture prompt and a blue mask are
                // shown.
                if (owner.owner.orientationDetector.isAvailable() &&
                        owner.owner.config.checkSelfieOrientation() &&
                        !owner.owner.upright) {
                    owner.owner.cameraMaskBg.setImageDrawable(owner.owner.getResources()
                            .getDrawable(Drawables.bg_camera_mask_red));
                    owner.owner.cameraMask.setImageDrawable(owner.owner.getResources()
                            .getDrawable(Drawables.bg_face_border_red));
                    owner.owner.promptText.setText(owner.owner.getString(Strings.keep_phone_vertically));
                    owner.owner.cameraButton.setEnabled(false);
                } else {
                    owner.owner.cameraButton.setEnabled(true);
                    owner.owner.promptText.setText(owner.owner.getString(Strings.txt_capture_now));
                    owner.owner.cameraMaskBg.setImageDrawable(owner.owner.getResources()
                            .getDrawable(Drawables.bg_camera_mask));
                    owner.owner.cameraMask.setImageDrawable(owner.owner.getResources()
                            .getDrawable(Drawables.bg_face_border_blue));
                }
            }
        }
    }
}
