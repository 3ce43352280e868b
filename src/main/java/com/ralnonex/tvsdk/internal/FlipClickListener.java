/*
 * Switches the fragment's camera between front and back. The new facing is stored on the fragment,
 * where FrameListener reads it to choose each frame's rotation.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * Switches between the front and the back camera.
 */
class FlipClickListener implements View.OnClickListener {

    final LivenessFragment owner;

    FlipClickListener(LivenessFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.cameraFacing = owner.cameraFacing == CameraFacing.FRONT ? CameraFacing.BACK : CameraFacing.FRONT;
        owner.cameraView.setFacing(owner.cameraFacing);
    }
}
