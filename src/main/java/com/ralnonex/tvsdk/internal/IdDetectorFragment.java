/*
 * Captures one side of an ID card with the back camera. setUp configures the camera for a single
 * 1920x1080 JPEG with autofocus and flash. It attaches CameraCallback as the capture listener and
 * CaptureButtonListener to the button, and labels which side is being shot, so backSide must be
 * set before setUp runs. When the orientation detector is available and the config asks for the
 * check, the button starts disabled and IdOrientationListener enables it only while the phone is
 * horizontal. The package-private views, flags and sound player are read and written directly by
 * those helper classes.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.MaskView;
import com.ralnonex.tvsdk.Strings;
import com.ralnonex.tvsdk.ViewIds;

public class IdDetectorFragment extends CaptureFragment {

    ImageButton captureButton;
    ImageView borderView;
    private MaskView maskView;
    TextView errorText;
    private TextView sideLabel;
    /**
     * Non-null only while the hold dialog is open; dismissHoldDialog clears it, so a second
     * dismiss does nothing.
     */
    private LoadingDialog holdDialog;
    private OrientationDetector orientationChecker;
    LivenessSession soundPlayer;
    /**
     * Chooses the side label, the suffix of the captured item's name and whether the confirm
     * screen auto-confirms.
     */
    boolean backSide = false;

    private Bitmap lastBitmap;

    private final ImageCaptureListener cameraListener = new CameraCallback(this);

    final void dismissHoldDialog() {
        if (holdDialog != null) {
            holdDialog.dismiss();
            holdDialog = null;
        }
    }

    /**
     * Camera errors arrive on the camera's background thread, so the text is set on the main
     * thread.
     */
    final void showError(final String message) {
        handler.post(() -> errorText.setText(message));
    }

    final void showHoldDialog() {
        holdDialog = LoadingDialog.show(getContext(),
                getString(Strings.hold_camera), null);
    }

    @Override
    protected void bindViews(View rootView) {
        cameraView = rootView.findViewById(ViewIds.cameraView);
        captureButton = rootView.findViewById(ViewIds.camera_button);
        sideLabel = rootView.findViewById(ViewIds.tv_card_side);
        maskView = rootView.findViewById(ViewIds.mask_view);
        // The border image inside the mask is the rectangle CameraCallback crops the photo to.
        borderView = maskView.getImageView();
        errorText = rootView.findViewById(ViewIds.tv_id_card_error);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_id_detector;
    }

    @Override
    protected void setUp() {
        // Created here and released in onDestroy; whether sounds play comes from the config.
        soundPlayer = new LivenessSession(getActivity(), config.isSoundEnabled());

        cameraView.setFacing(CameraFacing.BACK);
        cameraView.setMaxImages(1);
        cameraView.setImageFormat(ImageFormat.JPEG);
        cameraView.setPictureWidth(1920);
        cameraView.setPictureHeight(1080);
        cameraView.setAutoFocus(true);
        cameraView.setFlash(true);
        cameraView.setCaptureListener(cameraListener);

        captureButton.setOnClickListener(new CaptureButtonListener(this));

        sideLabel.setText(getString(backSide ? Strings.id_detector_txt_back_side : Strings.id_detector_txt_front_side));

        orientationChecker = new OrientationDetector(getActivity());
        // Without the detector or without the config flag, the button is usable at once.
        if (orientationChecker.isAvailable() && config.checkIdOrientation()) {
            captureButton.setEnabled(false);
            orientationChecker.setListener(new IdOrientationListener(this));
        } else {
            captureButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        captureButton.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (lastBitmap != null) {
            lastBitmap.recycle();
            lastBitmap = null;
        }

        // These assume setUp has already run. If it has not, orientationChecker and soundPlayer are
        // still null here.
        orientationChecker.unregister();

        soundPlayer.release();

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CardInfo info = config.getCardInfo();
        ConstraintLayout rootView = view.findViewById(ViewIds.root_constraint_layout);
        // Only HORIZONTAL cards get the landscape mask; every other card orientation gets the
        // portrait one.
        if (info.getOrientation() == CardInfo.CardOrientation.HORIZONTAL) {
            maskView.applyLayout(MaskView.Orientation.LANDSCAPE, rootView);
        } else {
            maskView.applyLayout(MaskView.Orientation.PORTRAIT, rootView);
        }
    }
}
