package com.ralnonex.tvsdk.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/**
 * Once a capture session is configured, sends one single capture built from the given builder, not
 * a repeating one. Results go to the given callback on view.backgroundHandler. A failed
 * configuration is handed to view.notifySessionFailed.
 */
class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    final CameraView view;
    final CaptureRequest.Builder builder;
    final CameraCaptureSession.CaptureCallback callback;

    CaptureSessionCallback(CameraView view, CaptureRequest.Builder builder, CameraCaptureSession.CaptureCallback callback) {
        this.view = view;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        try {
            // The request is built here, when the session is ready, so any settings put on the
            // builder before this point are included.
            session.capture(builder.build(), callback, view.backgroundHandler);
        } catch (CameraAccessException exc) {
            exc.printStackTrace();

            if (null != view.imageCaptureListener) {
                // The listener is optional; without one, the access error is only printed.
                view.imageCaptureListener.onError(exc.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        view.notifySessionFailed();
    }
}
