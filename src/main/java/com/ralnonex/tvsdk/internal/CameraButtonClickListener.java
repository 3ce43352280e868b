package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * The capture button of passive mode: the next frame with one face becomes the selfie.
 */
class CameraButtonClickListener implements View.OnClickListener {

    final LivenessFragment owner;

    CameraButtonClickListener(LivenessFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.cameraButton.setEnabled(false);
        owner.detector.captureRequested = true;
    }
}
