/*
 * Liveness capture screen. It shows the camera preview under a face mask and streams YUV frames
 * from it. It builds a LivenessDetector from the options and guides the user through the
 * detector's steps with a step view, sound prompts, a countdown and a progress ring. The camera
 * option sets the camera side and whether the flip button shows, and the liveness mode decides
 * whether the manual capture button shows. Captured images gather in capturedImages, and
 * showResults copies them into a confirmation screen. Every pause resets progress, and onDestroy
 * releases the timer, sounds and sensors created in setUp.
 */
package com.ralnonex.tvsdk.internal;

import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnonex.tvsdk.Drawables;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.ViewIds;

import java.util.ArrayList;
import java.util.Locale;

public class LivenessFragment extends CaptureFragment {

    /**
     * Created once with the fragment and handed to each new detector in startDetector.
     */
    private final DetectionListener detectionListener = new CaptureCallback(this);
    private ImageButton flipButton;
    LivenessSession soundPlayer;
    TextView cooldownText;
    ImageView cameraMaskBg;
    ImageView cameraMask;
    LivenessStepsView stepsView;
    private RelativeLayout gestureLayout;
    OrientationDetector orientationDetector;

    CameraFacing cameraFacing;
    private CountDownTimer cooldownTimer;
    private CountDownTimer countdownTimer;
    /**
     * Frames kept for the confirmation screen; the list is emptied on every pause.
     */
    ArrayList<ImageItem> capturedImages = new ArrayList<>();
    CircleProgressBar.ProgressTimer progressUpdater;

    /**
     * Seconds per countdown. setUp sets it to 1, and it sizes both the countdown timer and the
     * progress ring.
     */
    int countdownSeconds;
    Button cameraButton;
    boolean upright;
    TextView promptText;
    CircleProgressBar progressBar;
    LivenessDetector detector;
    /**
     * passed, captured and countingDown are cleared together in resetState.
     */
    boolean passed;
    boolean captured;
    boolean countingDown;

    private boolean initialized = false;


    void startCooldown(long timeout) {
        // Any running cooldown is cancelled first, so two cooldown timers never tick at once.
        cancelCooldown();
        // A timeout of zero or less only cancels. For example, a timeout of 3 runs a 3000 ms timer
        // that ticks every 1000 ms, and the text shows 0 at the start.
        if (timeout > 0) {
            cooldownText.setText(String.valueOf(0));
            cooldownTimer = new CountdownProgressTimer(this, timeout * 1000, 1000, timeout);
            cooldownTimer.start();
        }
    }

    private void startDetector() {
        // A new detector is built on each setUp. clearStepIndex makes it begin at its first step.
        detector = new LivenessDetector(getActivity());
        detector.setFlow(config);
        detector.setListener(detectionListener);
        detector.clearStepIndex();
    }

    /**
     * Drops captured images and pass or fail flags, then restores the blue face border and the
     * visible capture button. stepsView is null until setUp has run, so its reset is skipped
     * before then.
     */
    private void resetState() {
        capturedImages.clear();
        passed = false;
        captured = false;
        countingDown = false;
        // Progress and flags return to zero before the views are restored, so a resumed screen
        // starts a fresh attempt.
        progressBar.setProgress(0);
        if (detector != null) {
            detector.reset();
        }
        if (stepsView != null) {
            stepsView.reset();
            stepsView.setSteps(detector.loadSteps());
        }
        gestureLayout.setVisibility(View.INVISIBLE);
        cameraMaskBg.setImageDrawable(getResources().getDrawable(Drawables.bg_camera_mask));
        cameraMask.setImageDrawable(getResources().getDrawable(Drawables.bg_face_border_blue));
        cameraButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setUp() {

        // Sound prompts follow the options' sound setting.
        soundPlayer = new LivenessSession(getActivity(), config.isSoundEnabled());

        startDetector();

        progressBar.setListener(null);

        // FRONT and BACK fix the camera and hide the flip button. BOTH starts on the preferred
        // side, which is FRONT unless BACK is preferred, and shows the button.
        switch (config.getCameraOption()) {
            case FRONT:
                cameraFacing = CameraFacing.FRONT;
                flipButton.setVisibility(View.INVISIBLE);
                break;
            case BACK:
                cameraFacing = CameraFacing.BACK;
                flipButton.setVisibility(View.INVISIBLE);
                break;
            case BOTH:
                cameraFacing = config.getPreferredCamera() == VerificationOptions.CameraSide.BACK ? CameraFacing.BACK : CameraFacing.FRONT;
                flipButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Requests a 640x480 YUV_420_888 frame stream, delivered to a FrameListener bound to this
        // fragment.
        cameraView.setFrameStreamEnabled(true);
        cameraView.setFacing(cameraFacing);
        cameraView.setImageFormat(ImageFormat.YUV_420_888);
        cameraView.setPreviewWidth(640);
        cameraView.setPreviewHeight(480);
        cameraView.setFrameListener(new FrameListener(this));
        progressBar.setProgress(0);
        cameraButton.setOnClickListener(new CameraButtonClickListener(this));

        countdownSeconds = 1;
        // The ring timer spans countdownSeconds * 1000, which is 1000 ms.
        progressUpdater = new CircleProgressBar.ProgressTimer(progressBar, countdownSeconds * 1000);

        // Created only here, so resetState skips stepsView before the first setUp.
        stepsView = new LivenessStepsView(activity, gestureLayout);
        stepsView.setSteps(detector.loadSteps());

        // ACTIVE mode hides the manual capture button; PASSIVE and NONE (also when unset) keep it.
        switch (config.hasLivenessMode() ? config.getLivenessMode() : VerificationOptions.LivenessMode.NONE) {
            case ACTIVE:
                cameraButton.setVisibility(View.INVISIBLE);
                break;
            case PASSIVE:
            case NONE:
                cameraButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        flipButton.setOnClickListener(new FlipClickListener(this));

        orientationDetector = new OrientationDetector(getActivity());
        // Orientation readings go to an OrientationCallback on this fragment. The detector is
        // unregistered in onDestroy.
        orientationDetector.setListener(new OrientationCallback(this));
    }

    final void startCountdown() {
        countingDown = true;
        // The capture button stays disabled while the countdown runs.
        cameraButton.setEnabled(false);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        // For example, countdownSeconds of 1 gives 1200 ms, ticking every 1000 ms.
        int duration = countdownSeconds * 1000 + 200;
        // Shows the starting number, for example "1".
        this.cooldownText.setText(String.format(Locale.getDefault(), "%d", countdownSeconds));
        // The ring starts full, at 100.
        progressUpdater.setProgress(100);
        this.countdownTimer = new StepCountdown(this, duration, 1000L);
        this.countdownTimer.start();
    }

    /**
     * Says the label of the detector's first step through the sound player, then starts the step
     * view.
     */
    final void startSteps() {
        soundPlayer.handleStep(stepsView.getStepLabelRes(this.detector.firstStep()));
        stepsView.start();
    }

    /**
     * Called 1 s after a gesture passed: the gesture panel moves on to the next step, or after the
     * last one asks to look straight for the final frame.
     */
    final void showStepResult(int type) {
        stepsView.showAfter(type);
    }

    final void showResults() {
        // The list is copied, so resetState clearing capturedImages on pause does not empty the
        // confirmation screen's images.
        FaceConfirmationFragment faceConfirmationFragment = new FaceConfirmationFragment(new ArrayList<>(capturedImages));
        faceConfirmationFragment.setFacing(cameraFacing);
        activity.replaceFragment(faceConfirmationFragment);
    }


    final void cancelCooldown() {
        if (this.cooldownTimer != null) {
            this.cooldownTimer.cancel();
        }
    }


    @Override
    protected void bindViews(View layout) {
        cameraMask = layout.findViewById(ViewIds.camera_mask);
        cameraMaskBg = layout.findViewById(ViewIds.camera_mask_bg);
        cameraView = layout.findViewById(ViewIds.camera_view);
        cameraButton = layout.findViewById(ViewIds.camera_button);
        promptText = layout.findViewById(ViewIds.liveness_layout_promptText);
        progressBar = layout.findViewById(ViewIds.liveness_progress);
        cooldownText = layout.findViewById(ViewIds.tv_cooldown);
        gestureLayout = layout.findViewById(ViewIds.liveness_layout_gesture);
        flipButton = layout.findViewById(ViewIds.btn_flip);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.activity_liveness;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made on the activity, so it stays in force after this fragment leaves
        // unless another screen changes it.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Stops the cooldown, releases the sound player and stops sensor updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCooldown();
        soundPlayer.release();
        orientationDetector.unregister();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause, including leaving for the confirmation screen, clears progress. A return
        // then starts a new attempt with zeroed progress and reloaded steps.
        resetState();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
