package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

/**
 * Copies the current TextureView frame into a bitmap and hands it to the image capture listener.
 * The bitmap is as wide as the view, and its height comes from the preview size. Nothing happens
 * when the preview size is unset or the texture is not available.
 */
class PreviewFrameTask implements Runnable {

    final CameraView view;

    PreviewFrameTask(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Holds view.lock while reading previewSize and the texture.
        synchronized (view.lock) {
            if (null != view.previewSize && view.textureView.isAvailable()) {
                final int destWidth = view.viewWidth;
                // Height is previewWidth * viewWidth / previewHeight. For example, a 1920x1080
                // preview with viewWidth 1080 gives 1920 * 1080 / 1080 = 1920.
                final int destHeight = (int) ((float )((view.previewSize.getWidth() *destWidth))/view.previewSize.getHeight());
                Bitmap bm = view.textureView.getBitmap(destWidth, destHeight);

                if (null != bm && null != view.imageCaptureListener) {
                    view.imageCaptureListener.onBitmap(bm);
                }
            }
        }
    }
}
