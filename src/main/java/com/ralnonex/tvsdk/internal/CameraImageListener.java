/*
 * Forwards the newest frame from an ImageReader to the camera view's frame listener, then closes
 * it.
 */
package com.ralnonex.tvsdk.internal;

import android.media.Image;
import android.media.ImageReader;

class CameraImageListener implements ImageReader.OnImageAvailableListener {

    final CameraView view;

    CameraImageListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // acquireLatestImage discards older queued frames and may return null when no frame is
        // ready.
        Image image = imageReader.acquireLatestImage();

        if (this.view.frameListener != null && image != null) {
            this.view.frameListener.onImage(image);
        }
        if (image != null) {
            // The image is closed even when there is no listener, so the reader's buffer slot is
            // freed. The listener must not keep the Image after onImage returns.
            image.close();
        }
    }
}
