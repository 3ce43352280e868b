/*
 * Runs the face-login check on a front-camera selfie. uploadCapture stores the selfie and uploads
 * it with FaceLoginUploadCallback, which passes the new image id on to verifyLiveness.
 * compareFaces matches that id against state.imageId. finishWithResult opens the result screen.
 * The timeout and the progress ring share livenessSeconds, and onPause stops both and cancels
 * pending SDK calls.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.api.VerificationSdk;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.ViewIds;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 */
public class FaceLoginCheckFragment extends CaptureStepFragment {

    private CircleProgressBar progressBar;
    private CircleProgressBar.ProgressTimer progressTimer;

    private Handler handler;
    private Runnable timeoutTask;
    /**
     * The timeout delay and the ring's animation time are both livenessSeconds × 1000, here 10000
     * ms, so the ring fills as the timeout fires.
     */
    private static int livenessSeconds = 10;

    /**
     * Set when an upload starts. It is cleared by finishWithResult or onPause.
     */
    private boolean busy = false;

    public FaceLoginCheckFragment() {
        super();

        handler = new Handler();

        timeoutTask = new LivenessTimeoutTask(this);
    }

    @Override
    protected void onPreviewBitmap(Bitmap bitmap) {
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        progressBar = view.findViewById(ViewIds.liveness_progress);
    }

    @Override
    protected void uploadCapture(Bitmap bitmap) {
        // While an answer is pending, any further captures are dropped.
        if (busy) { return; }
        busy = true;

        // LivenessResultScreen shows this bitmap from the shared state.
        state.selfieBitmap = bitmap;

        Map<String, String> metadata = new HashMap<>();
        metadata.put("camera", CameraFacing.FRONT.toString());

        ImageUploader.upload(bitmap, "portrait", metadata, new FaceLoginUploadCallback(this));
    }

    @Override
    protected void onCaptureError(String message) {
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_check_login;
    }

    @Override
    protected void setUp() {
        super.setUp();

        // Needs progressBar, which is bound in bindViews.
        progressTimer = new CircleProgressBar.ProgressTimer(progressBar, livenessSeconds*1000);
    }

    void finishWithResult(boolean isLive) {
        busy = false;
        LivenessResultScreen result = new LivenessResultScreen();
        result.setResult(isLive);

        // Only a failure with attemptCount of 2 or less goes on the back stack. A match, or a
        // failure at count 3 or more, goes off it.
        if (!isLive && state.attemptCount <= 2) {
            showResult(result);
        } else {
            continueWithResult(result);
        }
    }

    /**
     * On the back stack, so try again returns to this screen.
     */
    private void showResult(LivenessResultScreen result) {
        showFragment(result);
    }

    /**
     * Off the back stack: a match finishes there, and after the last attempt going back ends the flow.
     */
    private void continueWithResult(LivenessResultScreen result) {
        addFragment(result);
    }

    final void compareFaces(String imageId) {
        VerificationSdk.getInstance().compareFaces(
                TVSyncImage.createById(state.imageId),
                TVSyncImage.createById(imageId),
                new FaceLoginCallback(this)
        );
    }

    final void verifyLiveness(String imageId) {
        TVSyncImage syncImage = TVSyncImage.createById(imageId);

        VerificationSdk.getInstance().verifyFaceLiveness(
                Arrays.asList(syncImage),
                null,
                new LivenessCallback(this, imageId)
        );
    }

    @Override
    protected void bindCloseButton() {
        super.bindCloseButton();

        // Needs progressTimer, which is made in setUp.
        startTimeout();

        progressTimer.setProgress(100);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    private void startTimeout() {
        handler.postDelayed(timeoutTask, livenessSeconds*1000);
    }

    @Override
    public void onPause() {
        super.onPause();

        cancelTimeout();

        // Clears busy after cancelling, so that a resumed screen can upload again.
        progressBar.setProgress(0);
        VerificationSdk.cancelAll();

        busy = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
