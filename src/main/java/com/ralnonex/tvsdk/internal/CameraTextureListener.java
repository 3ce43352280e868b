/*
 * Ties the camera view to its TextureView surface. It opens the camera once the surface exists,
 * rescales the preview when the size changes, and clears the preview surface when the surface is
 * destroyed.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class CameraTextureListener implements TextureView.SurfaceTextureListener {

    final CameraView view;

    CameraTextureListener(CameraView cameraView) {
        this.view = cameraView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        view.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        view.configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (this.view.cameraLock) {
            // The clear is done under cameraLock, so it is ordered with any other code that holds
            // the same lock.
            this.view.previewSurface = null;
        }
        // Returning true tells the TextureView it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
