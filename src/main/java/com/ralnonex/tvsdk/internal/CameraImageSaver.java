/*
 * Hands the newest image from an ImageReader to the camera view's saveImage, then closes it so the
 * reader can reuse the buffer.
 */
package com.ralnonex.tvsdk.internal;

import android.media.Image;
import android.media.ImageReader;

class CameraImageSaver implements ImageReader.OnImageAvailableListener {

    final CameraView view;

    CameraImageSaver(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image image = imageReader.acquireLatestImage();
        // saveImage must be done with the image before it returns, because the image is closed
        // right after.
        view.saveImage(image);
        image.close();
    }
}
