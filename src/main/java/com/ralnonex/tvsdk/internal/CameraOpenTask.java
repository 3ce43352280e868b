package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import java.util.concurrent.TimeUnit;

/**
 * Opens the camera named by view.cameraId and sends its lifecycle callbacks to view.stateCallback
 * on view.backgroundHandler.
 */
class CameraOpenTask implements Runnable {

    final CameraView view;
    final Context context;

    CameraOpenTask(CameraView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits up to 2500 ms for the open/close lock. On a timeout, the thrown
            // RuntimeException is caught below and reported to the listener like any other
            // failure.
            if (!view.cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }

            try {
                // On success the lock stays held until CameraDeviceStateCallback releases it in
                // onOpened, onDisconnected or onError.
                manager.openCamera(view.cameraId, view.stateCallback, view.backgroundHandler);
            } catch (Exception e) {
                // The state callback never runs, so nothing else releases the lock.
                view.cameraOpenCloseLock.release();
                throw e;
            }
        } catch (Exception e) {
            // Every failure ends here: a lock timeout, or an openCamera error rethrown after its
            // release. It is logged and, if a listener is set, passed on as its localized message.
            e.printStackTrace();

            if (null != view.imageCaptureListener) {
                view.imageCaptureListener.onError(e.getLocalizedMessage());
            }
        }
    }
}
