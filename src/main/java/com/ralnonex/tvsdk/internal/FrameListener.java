package com.ralnonex.tvsdk.internal;

import android.media.Image;

/**
 * Receives the camera's frame stream (CameraView's imageListener) on the camera thread and hands
 * each frame to the liveness detector.
 */
class FrameListener {

    final LivenessFragment owner;

    FrameListener(LivenessFragment fragment) {
        owner = fragment;
    }

    /**
     * The frame is closed once this returns. Sensor frames are landscape: a quarter turn clockwise
     * three times (270 degrees) makes a front camera's frame upright in portrait, once (90) a back
     * camera's.
     */
    void onImage(Image image) {
        owner.detector.processFrame(image, owner.cameraFacing == CameraFacing.FRONT ? 3 : 1);
    }
}
