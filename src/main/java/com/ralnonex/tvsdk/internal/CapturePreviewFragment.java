package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnonex.tvsdk.ViewIds;

/**
 * Face capture screen. Continue is enabled only while a face is accepted, and the captured bitmap
 * goes on to the selfie check.
 */
public class CapturePreviewFragment extends CaptureStepFragment {

    private Button continueButton;
    private TextView descriptionText;

    /**
     * Sets selfieBitmap to the raw capture. SelfieCheckFragment later replaces it with its resized
     * copy when the check passes.
     */
    private void showSelfieCheck(Bitmap bitmap) {
        this.state.selfieBitmap = bitmap;
        SelfieCheckFragment selfieCheckFragment = new SelfieCheckFragment();
        selfieCheckFragment.setSelfieBitmap(bitmap);
        showFragment(selfieCheckFragment);
    }

    @Override
    protected void onCaptured(Bitmap bitmap) {
        showSelfieCheck(bitmap);
    }

    @Override
    protected void bindViews(View layout) {
        super.bindViews(layout);
        continueButton = layout.findViewById(ViewIds.btn_continue);
        descriptionText = layout.findViewById(ViewIds.tv_face_capture_description);
    }

    @Override
    protected void onFaceDetected(Bitmap bitmap) {
        continueButton.setEnabled(true);
        descriptionText.setText("");
    }

    @Override
    protected void onFaceRejected(String message) {
        continueButton.setEnabled(false);
        descriptionText.setText(message);
    }

    /**
     * Continue starts disabled until a face is detected.
     */
    @Override
    protected void setUp() {
        super.setUp();
        continueButton.setOnClickListener(new ContinueClickListener(this));
        continueButton.setEnabled(false);
    }

    /**
     * Disables continue and clears any rejection message when the screen is left; the next face
     * detected after resuming enables it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        continueButton.setEnabled(false);
        descriptionText.setText("");
    }
}
