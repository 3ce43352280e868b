/*
 * Receives lifecycle events for the camera device that CameraOpenTask asked to open. Each callback
 * first releases view.cameraOpenCloseLock, which CameraOpenTask acquired before openCamera, and
 * then either keeps the device and starts the preview, or closes it and clears view.cameraDevice.
 */
package com.ralnonex.tvsdk.internal;

import android.hardware.camera2.CameraDevice;

/**
 * @hide
 */
class CameraDeviceStateCallback extends CameraDevice.StateCallback {

    final CameraView view;

    CameraDeviceStateCallback(CameraView view) {
        this.view = view;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        // This method is called when the camera is opened.  We start camera preview here.
        view.cameraOpenCloseLock.release();

        // The device is stored before createPreviewSession runs, so the session code can see a
        // non-null cameraDevice.
        view.cameraDevice = camera;
        view.createPreviewSession();
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        view.cameraOpenCloseLock.release();
        camera.close();
        // SessionConfigCallback returns early when cameraDevice is null, so clearing it here stops
        // a pending session from starting the preview.
        view.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        view.cameraOpenCloseLock.release();
        camera.close();
        view.cameraDevice = null;
    }
}
