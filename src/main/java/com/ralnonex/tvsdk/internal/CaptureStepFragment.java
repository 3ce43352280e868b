package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.ViewIds;

/**
 * Front-camera capture screen. While resumed it grabs a preview frame every FRAME_MILLIS and runs
 * the face detector on it: exactly one face calls onFaceDetected, anything else onFaceRejected.
 * After capture() the next camera bitmap goes to onCaptured instead.
 */
public class CaptureStepFragment extends CaptureFragment implements ImageCaptureListener {

    private static final int FRAME_MILLIS = 300;

    private final Runnable frameTask = this::requestFrame;
    private FirebaseVisionFaceDetector faceDetector;
    private boolean captureRequested;

    /**
     * A face in view counts as the capture unless a subclass waits for the user.
     */
    protected void onFaceDetected(Bitmap bitmap) {
        onCaptured(bitmap);
    }

    protected void onFaceRejected(String message) {
    }

    protected void onCaptured(Bitmap bitmap) {
        uploadCapture(bitmap);
    }

    protected void uploadCapture(Bitmap bitmap) {
    }

    /**
     * Every frame, before the face check.
     */
    protected void onPreviewBitmap(Bitmap bitmap) {
    }

    protected void onCaptureError(String message) {
        showToast(message);
    }

    /**
     * The next camera bitmap is the capture.
     */
    void capture() {
        captureRequested = true;
        cameraView.capture();
    }

    private void requestFrame() {
        if (cameraView.isAttachedToWindow()) {
            cameraView.capture();
        }
        handler.postDelayed(frameTask, FRAME_MILLIS);
    }

    /**
     * Runs on the main thread; frames that arrive after the screen is left are dropped.
     */
    private void handleBitmap(Bitmap bitmap) {
        if (!isResumed()) {
            return;
        }
        if (captureRequested) {
            captureRequested = false;
            onCaptured(bitmap);
            return;
        }
        onPreviewBitmap(bitmap);
        faceDetector.detectInImage(FirebaseVisionImage.fromBitmap(bitmap)).addOnSuccessListener(faces -> {
            if (!isResumed()) {
                return;
            }
            if (faces.size() == 1) {
                onFaceDetected(bitmap);
            } else {
                onFaceRejected(getString(faces.isEmpty() ? R.string.face_login_no_face : R.string.face_login_many_faces));
            }
        });
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        handler.post(() -> handleBitmap(bitmap));
    }

    @Override
    public void onError(String errorMessage) {
        handler.post(() -> onCaptureError(errorMessage));
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onImage(Image image) {
    }

    @Override
    protected void bindViews(View layout) {
        cameraView = layout.findViewById(ViewIds.cameraView);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_capture;
    }

    @Override
    protected void setUp() {
        faceDetector = FirebaseVision.getInstance().getVisionFaceDetector(new FirebaseVisionFaceDetectorOptions.Builder().build());
        cameraView.setFacing(CameraFacing.FRONT);
        cameraView.setCaptureListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(frameTask, FRAME_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(frameTask);
    }
}
