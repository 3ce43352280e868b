package com.ralnonex.tvsdk.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * When any capture sent with this callback completes, restarts the preview through
 * view.createPreviewSession. The request and result are ignored.
 */
class FocusLockCallback extends CameraCaptureSession.CaptureCallback {

    final CameraView view;

    FocusLockCallback(CameraView view) {
        this.view = view;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult captureResult) {
        view.createPreviewSession();
    }
}
