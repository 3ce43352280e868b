/*
 * Drives face-based liveness steps by pairing a native library with the Firebase ML Kit face
 * detector. The constructor and reset create a native handle for STEP_COUNT steps and load the
 * step types from it. processFrame runs detection on a camera image and hands the result to
 * FacesDetectedListener, while detectFrame packs a face's landmarks and its eye and smile
 * probabilities into arrays for the native detect call. The detecting and ready flags gate
 * processFrame so that only one frame is in flight; notifyError and reset clear detecting.
 */
package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.ralnonex.tvsdk.VerificationOptions;

import java.util.ArrayList;
import java.util.List;

class LivenessDetector {

    /**
     * Handle returned by initialize and passed to each native call; reset replaces it.
     */
    private long handle;
    private FirebaseVisionFaceDetector detector;

    synchronized native long initialize(long stepCount);
    synchronized native int addLandmarks(long handle, float[] x, float[] y);
    synchronized native int detect(long handle, int stepType);
    synchronized native int[] getSteps(long handle, int stepType);

    private static final int STEP_COUNT = 3;
    List<LivenessStep> steps;
    /**
     * -1 means no step is current, and currentStep returns null for it.
     */
    int stepIndex = -1;
    boolean detecting = false;
    boolean captureRequested = false;
    boolean ready = true;
    DetectionListener listener;
    VerificationOptions flow;

    Context context;

    LivenessDetector(Context context) {
        this.context = context;
        // initialize must run before loadSteps, because loadSteps reads the step types through
        // this handle.
        this.handle = initialize(STEP_COUNT);
        this.steps = loadSteps();
        stepIndex = -1;
        FirebaseVisionFaceDetectorOptions.Builder builder = new FirebaseVisionFaceDetectorOptions.Builder();
        builder.setPerformanceMode(1);
        builder.setMinFaceSize(0.20f);
        FirebaseVisionFaceDetectorOptions options = builder.build();

        this.detector = FirebaseVision.getInstance().getVisionFaceDetector(options);

    }

    int detectFrame(FirebaseVisionFace face, int stepType) {
        // Slots 0 to 11 take landmark positions, except slots 2 and 8, which stay zero; slots 12
        // and 13 carry the probabilities.
        float[] x = new float[14];
        float[] y = new float[14];
        List<FirebaseVisionPoint> points = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (i == 2 || i == 8) {
                continue;
            }
            // Any missing landmark ends the frame with 0 before anything reaches the native side.
            if (face.getLandmark(i) == null) {
                return 0;
            }
            FirebaseVisionPoint l = face.getLandmark(i).getPosition();
            points.add(l);
            x[i] = l.getX();
            y[i] = l.getY();
        }

        if (points.isEmpty()) {
            return -1;
        }

        x[12] = face.getSmilingProbability();
        y[12] = 0;
        // The eye-open probabilities are inverted, so these values grow as the eyes close.
        x[13] = 1 - face.getLeftEyeOpenProbability();
        y[13] = 1 - face.getRightEyeOpenProbability();

        pushLandmarks(x, y);

        return detect(handle, stepType);
    }

    private int pushLandmarks(float[] x, float[] y) {
        return addLandmarks(handle, x, y);
    }

    void notifyError(String error) {
        detecting = false;
        if (listener != null) {
            listener.onCaptureError(error);
        }
    }

    List<LivenessStep> loadSteps() {
        List<LivenessStep> steps = new ArrayList<>();
        int[] types = getSteps(handle, STEP_COUNT);
        for (int type : types) {
            steps.add(new LivenessStep(type));
        }

        return steps;
    }

    LivenessStep currentStep() {
        // Returns null for the initial -1 and for any index past the end of the list.
        if (stepIndex < 0 || stepIndex >= steps.size()) {
            return null;
        }
        return steps.get(stepIndex);
    }

    public LivenessStep firstStep() {
        // Throws IndexOutOfBoundsException if the native side returned no steps.
        return steps.get(0);
    }

    synchronized void onStepDone(LivenessStep step) {
        // Reopens processFrame; the step passed in is not checked.
        ready = true;
    }

    synchronized void processFrame(Image media, int rotation) {
        // Frames that arrive while another is being detected, or before onStepDone, are dropped.
        if (detecting || !ready) {
            return;
        }
        detecting = true;
        FirebaseVisionFaceDetectorOptions.Builder options = new FirebaseVisionFaceDetectorOptions.Builder();
        options.setMinFaceSize(0.20f);
        options.setPerformanceMode(1);

        // Only ACTIVE mode changes the landmark and classification modes; detectFrame reads
        // landmarks and probabilities from the detected face.
        if (flow.getLivenessMode() == VerificationOptions.LivenessMode.ACTIVE) {
            options.setLandmarkMode(2);
            options.setClassificationMode(2);
        }

        this.detector = FirebaseVision.getInstance().getVisionFaceDetector(options.build());

        FirebaseVisionImage firebaseVisionImage = FirebaseVisionImage.fromMediaImage(media, rotation);

        final int width = media.getWidth();
        final int height = media.getHeight();
        final Rect frameBounds = new Rect(0, 0, width, height);
        // The frame time and bounds are captured here and passed with the image to the success
        // listener.
        final long frameTime = System.currentTimeMillis();

        detector.detectInImage(firebaseVisionImage)
                .addOnSuccessListener(
                        new FacesDetectedListener(this, frameTime, frameBounds, width, height, firebaseVisionImage))
                .addOnFailureListener(new LogFailureListener(this));
    }

    void setListener(DetectionListener listener) {
        this.listener = listener;
    }

    public void setFlow(VerificationOptions flow) {
        this.flow = flow;
    }

    synchronized void reset() {
        this.detecting = false;
        this.captureRequested = false;
        this.ready = true;
        this.stepIndex = -1;
        // The handle and steps are rebuilt in the same order as in the constructor, so the new
        // step list comes from the new handle.
        this.handle = initialize(STEP_COUNT);
        this.steps = loadSteps();
    }

    synchronized void clearStepIndex() {
        stepIndex = -1;
    }

    static {
        // The library loads in the static initializer, so the native methods are linked before any
        // constructor runs.
        System.loadLibrary("faceid-lib");
    }

}
