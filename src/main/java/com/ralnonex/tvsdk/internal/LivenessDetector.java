package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;

import com.ralnonex.tvsdk.VerificationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds face landmarks from camera frames to the native liveness library and tracks the current
 * step. All native calls go through handle, which reset replaces with a fresh one.
 */
class LivenessDetector {

    private long handle;
    private com.google.firebase.d.b.d.b_2 detector;

    synchronized native long initialize(long stepCount);
    synchronized native int addLandmarks(long handle, float[] x, float[] y);
    synchronized native int detect(long handle, int stepType);
    synchronized native int[] getSteps(long handle, int stepType);

    private static final int STEP_COUNT = 3;
    List<LivenessStep> steps;
    int stepIndex = -1;
    boolean detecting = false;
    boolean paused = false;
    boolean ready = true;
    DetectionListener listener;
    VerificationOptions flow;

    Context context;

    LivenessDetector(Context context) {
        this.context = context;
        this.handle = initialize(STEP_COUNT);
        this.steps = loadSteps();
        stepIndex = -1;
        com.google.firebase.d.b.d.c_2.a_2 builder = new com.google.firebase.d.b.d.c_2.a_2();
        builder.c(1);
        builder.a(0.20f);
        com.google.firebase.d.b.d.c_2 options = builder.a();

        this.detector = com.google.firebase.d.b.a_2.a().a(options);

    }

    /**
     * Returns 0 when any required landmark is missing; otherwise returns the native detect result.
     * Indices 2 and 8 are skipped and stay 0. Slots 12 and 13 carry face values instead of
     * landmark points.
     */
    private int detectFrame(com.google.firebase.d.b.d.a_2 face, int stepType) {
        float[] x = new float[14];
        float[] y = new float[14];
        List<com.google.firebase.d.b.c.c_2> points = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            if (i == 2 || i == 8) {
                continue;
            }
            if (face.a(i) == null) {
                return 0;
            }
            com.google.firebase.d.b.c.c_2 l = face.a(i).a();
            points.add(l);
            x[i] = l.a();
            y[i] = l.b();
        }

        if (points.isEmpty()) {
            return -1;
        }

        x[12] = face.d();
        y[12] = 0;
        // Slot 13 stores complements, so 0.3 is stored as 0.7.
        x[13] = 1 - face.b();
        y[13] = 1 - face.c();

        pushLandmarks(x, y);

        return detect(handle, stepType);
    }

    private int pushLandmarks(float[] x, float[] y) {
        return addLandmarks(handle, x, y);
    }

    private void notifyError(String error) {
        detecting = false;
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Builds one LivenessStep per int returned for the current handle, so it must run after
     * initialize.
     */
    List<LivenessStep> loadSteps() {
        List<LivenessStep> steps = new ArrayList<>();
        int[] paths = getSteps(handle, STEP_COUNT);
        for (int path : paths) {
            steps.add(new LivenessStep(path));
        }

        return steps;
    }

    LivenessStep currentStep() {
        // Returns null before the first step (stepIndex -1) and past the last one.
        if (stepIndex < 0 || stepIndex >= steps.size()) {
            return null;
        }
        return steps.get(stepIndex);
    }

    public LivenessStep firstStep() {
        // Throws if the native side returned no steps.
        return steps.get(0);
    }

    synchronized void onStepDone(LivenessStep step) {
        ready = true;
    }

    /**
     * Only one frame is in flight at a time. A frame is dropped while detecting is set or until
     * onStepDone sets ready. notifyError and reset clear detecting.
     */
    synchronized void processFrame(Image media, int rotation) {
        if (detecting || !ready) {
            return;
        }
        detecting = true;
        com.google.firebase.d.b.d.c_2.a_2 options = new com.google.firebase.d.b.d.c_2.a_2();
        options.a(0.20f);
        options.c(1);

        // flow must be set through setFlow before the first frame, or this throws
        // NullPointerException.
        if (flow.getLivenessMode() == VerificationOptions.LivenessMode.ACTIVE) {
            options.b(2);
            options.a(2);
        }

        this.detector = com.google.firebase.d.b.a_2.a().a(options.a());

        com.google.firebase.d.b.c.a_2 firebaseVisionImage = com.google.firebase.d.b.c.a_2.a(media, rotation);

        final int width = media.getWidth();
        final int height = media.getHeight();
        final Rect frameBounds = new Rect(0, 0, width, height);
        // Captured before the asynchronous detection starts, so it is the frame's arrival time.
        final long frameTime = System.currentTimeMillis();

        detector.a(firebaseVisionImage)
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
        this.paused = false;
        this.ready = true;
        this.stepIndex = -1;
        // Re-initializes before loadSteps because loadSteps reads the new handle.
        this.handle = initialize(STEP_COUNT);
        this.steps = loadSteps();
    }

    synchronized void clearStepIndex() {
        stepIndex = -1;
    }

    static {
        // Runs when the class loads, before any native method can be called.
        System.loadLibrary("faceid-lib");
    }

}
