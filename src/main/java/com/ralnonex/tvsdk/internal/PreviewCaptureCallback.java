package com.ralnonex.tvsdk.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Drives the still-capture sequence from camera results through view.captureState, which
 * CameraView also reads and sets. Partial and complete results both feed the same handler. State 1
 * checks autofocus, states 2 and 3 follow auto-exposure, and 4 is set just before
 * captureStillPicture.
 */
class PreviewCaptureCallback extends CameraCaptureSession.CaptureCallback {

    final CameraView view;

    PreviewCaptureCallback(CameraView view) {
        this.view = view;
    }

    /**
     * Each result can move the state forward by at most one step. A state with no case here, 4
     * included, ignores results. Setting 4 before capturing therefore stops later results from
     * starting another capture.
     */
    private void handleCaptureResult(CaptureResult result) {
        switch (view.captureState) {
            case 0: {
                // We have nothing to do when the camera preview is working normally.
                break;
            }
            case 1: {
                // Waiting for the focus to lock.
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // With no AF state reported, the capture happens at once and captureState is left
                // at 1 here.
                if (afState == null) {
                    view.captureStillPicture();
                } else if (
                        CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState ||
                                CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState ||
                                afState == CaptureResult.CONTROL_AF_STATE_INACTIVE
                ) {
                    // CONTROL_AE_STATE can be null on some devices
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // When exposure has settled or is not reported, the picture is taken straight
                    // away. Otherwise view.runPrecaptureSequence is called first.
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        view.captureState = 4;
                        view.captureStillPicture();
                    } else {
                        view.runPrecaptureSequence();
                    }
                }
                break;
            }
            case 2: {
                // CONTROL_AE_STATE can be null on some devices
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Moves 2 to 3 once exposure reports PRECAPTURE or FLASH_REQUIRED, or reports
                // nothing. Any other AE state keeps waiting in 2.
                if (
                        aeState == null ||
                                aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                                aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                ) {
                    view.captureState = 3;
                }
                break;
            }
            case 3: {
                // CONTROL_AE_STATE can be null on some devices
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Leaves 3 as soon as AE is no longer PRECAPTURE. For example, results PRECAPTURE,
                // PRECAPTURE, CONVERGED keep state 3 twice and then set 4 and capture on the
                // third.
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    view.captureState = 4;
                    view.captureStillPicture();
                }
                break;
            }
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        // Partial results are handled too, so a step can happen before the full result arrives.
        handleCaptureResult(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        handleCaptureResult(result);
    }
}
