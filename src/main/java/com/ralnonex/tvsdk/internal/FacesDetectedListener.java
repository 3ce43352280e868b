package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.VerificationOptions;

import java.util.List;

/**
 * Takes the faces found in one frame and tells the detector's listener what the frame means for
 * the liveness steps.
 */
class FacesDetectedListener implements OnSuccessListener<List<FirebaseVisionFace>> {

    final LivenessDetector detector;
    final FirebaseVisionImage image;

    /**
     * The frame's time, bounds and size are not needed here: the faces and the image say all.
     */
    FacesDetectedListener(LivenessDetector detector, long frameTime, Rect frameBounds, int width, int height,
                          FirebaseVisionImage image) {
        this.detector = detector;
        this.image = image;
    }

    /**
     * A frame without exactly one face passes nothing. In passive mode, captureRequested (set by the
     * capture button) makes the next frame with one face the capture. In active mode the first such frame
     * starts the first step, each later one is checked against the current step's gesture, and the
     * first one after the last step is the capture. ready stays false after a pass or a capture
     * until the screen has shown it (onStepDone).
     */
    @Override
    public void onSuccess(List<FirebaseVisionFace> faces) {
        synchronized (detector) {
            if (faces.size() != 1) {
                detector.notifyError(detector.context.getString(
                        faces.isEmpty() ? R.string.liveness_no_face : R.string.liveness_many_faces));
                return;
            }
            detector.detecting = false;
            Bitmap bitmap = image.getBitmap();
            LivenessStep step = detector.currentStep();
            if (detector.flow.getLivenessMode() != VerificationOptions.LivenessMode.ACTIVE) {
                if (detector.captureRequested) {
                    detector.ready = false;
                    detector.listener.onCapturePreview(bitmap);
                } else {
                    detector.listener.onLivenessFrame(bitmap);
                }
            } else if (detector.stepIndex < 0) {
                detector.stepIndex = 0;
                detector.listener.onLivenessFrame(bitmap);
            } else if (step == null) {
                detector.ready = false;
                detector.listener.onCapturePreview(bitmap);
            } else if (detector.detectFrame(faces.get(0), step.getType()) == 1) {
                detector.ready = false;
                detector.stepIndex++;
                detector.listener.onCaptureFrame(step, bitmap);
            } else {
                detector.listener.onLivenessFrame(bitmap);
            }
        }
    }
}
