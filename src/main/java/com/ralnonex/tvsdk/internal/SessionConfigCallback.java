package com.ralnonex.tvsdk.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

class SessionConfigCallback extends CameraCaptureSession.StateCallback {

    final CameraView view;

    SessionConfigCallback(CameraView view) {
        this.view = view;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        // The camera is already closed
        if (null == view.cameraDevice) {
            return;
        }

        // When the session is ready, we start displaying the preview.
        view.captureSession = session;
        try {
            // Auto focus should be continuous for camera preview.
            view.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            view.previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

            // Finally, we start displaying the camera preview.
            view.previewRequest = view.previewRequestBuilder.build();
            view.captureSession.setRepeatingRequest(view.previewRequest, view.captureCallback, view.backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();

            if (null != view.imageCaptureListener) {
                view.imageCaptureListener.onError(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        view.notifySessionFailed();
    }
}
