/*
 * Hosts the whole verification flow as a queue of capture and server steps. launch keeps the
 * caller's listener statically and passes the options in the intent. onCreate rebuilds config,
 * state and queue from FlowManager and checks the camera permission. doNextStep then takes one
 * step at a time and either shows its fragment or starts its request. When the queue is empty a
 * repeating timer task takes over, and submitResult turns the collected images and result builders
 * into one result or error. finishWithResult and finishWithError mark the flow finished before
 * finish(), so the listener gets their outcome rather than onCanceled.
 */
package com.ralnonex.tvsdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.api.VerificationSdk;

import com.google.firebase.FirebaseApp;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.tvsdk.CardInfoResult;
import com.ralnonex.tvsdk.FaceCompareResult;
import com.ralnonex.tvsdk.ImageUtil;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.ResultListener;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.SdkResult;
import com.ralnonex.tvsdk.SharedPrefs;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.VerificationOptions.CaptureType;
import com.ralnonex.tvsdk.ViewIds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

public class TrustVisionActivity extends AppCompatActivity {

    protected VerificationOptions config;

    protected List<ImageItem> pendingItems = new ArrayList<>();

    /**
     * Replaced in restoreState by FlowManager's queue, so steps polled here are taken from that
     * shared queue.
     */
    protected Queue<CaptureType> stepQueue = new LinkedList<>();
    /**
     * The step being shown; it is saved as an ordinal so a recreated activity can resume from it.
     */
    private CaptureType currentStep = null;
    VerificationState state;

    /**
     * Set to true when readCardInfo sends its request.
     */
    boolean cardInfoPending = false;

    /**
     * Static so the started activity can reach the caller's listener. A later launch replaces it,
     * and it is cleared once a success or an error is delivered.
     */
    private static ResultListener pendingListener;

    private static final String[] CAMERA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA
    };

    /**
     * Set before finish() when a result or error is delivered, so finish does not also report a
     * cancel.
     */
    private boolean finished = false;

    static void launch(Context context, VerificationOptions config, ResultListener listener) {
        Intent intent = new Intent(context, TrustVisionActivity.class);
        intent.putExtra("TV_CONFIGURATION", config);
        pendingListener = listener;

        context.startActivity(intent);
    }

    private void restoreState(Bundle savedInstanceState) {
        VerificationOptions config = (VerificationOptions) getIntent().getSerializableExtra("TV_CONFIGURATION");
        FlowManager flowMan = FlowManager.getInstance();
        // init runs only when the extra is present; otherwise FlowManager's current settings,
        // state and steps are used as they are.
        if (null != config) {
            flowMan.init(config);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("currentStep")) {
            int stepIndex = savedInstanceState.getInt("currentStep");
            // The saved int is an enum ordinal, so it maps back to the right step only while
            // CaptureType keeps its order.
            currentStep = VerificationOptions.CaptureType.values()[stepIndex];

            flowMan.skipTo(currentStep);
        }

        this.config = flowMan.settings;
        this.state = flowMan.state;
        this.stepQueue = flowMan.steps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseApp.initializeApp(this);

        setContentView(LayoutIds.activity_trustvision);

        // The screen stays on and full screen for the whole flow.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Must run before doNextStep, which polls the queue that restoreState installs.
        restoreState(savedInstanceState);

        // Check for the camera permission before accessing the camera
        // If the permission is not granted yet, request permission
        if (!hasCameraPermission()) {
            requestCameraPermission();
        } else {
            doNextStep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1, the one requestCameraPermission uses, is handled here.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Any denied permission ends the flow with error 1004. With an empty result array the loop
        // does nothing and the flow continues.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                finishWithError(new SdkError(1004, "Missing camera permission", ""));
                return;
            }
        }

        doNextStep();
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1);
    }

    void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();

        // Adds the transaction to the back stack, so Back returns to the previous fragment;
        // showFragment below does the same replace without that.
        tran.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        tran.replace(ViewIds.frame_layout, fragment);
        tran.addToBackStack("");
        tran.commit();
    }

    void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();

        tran.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        tran.replace(ViewIds.frame_layout, fragment);
        tran.commit();
    }

    @Override
    public void finish() {
        super.finish();

        // Runs on every finish, including the ones made by finishWithResult and finishWithError.
        FlowManager.reset();

        // A finish with no delivered result is reported as a cancel.
        if (!finished && (null != pendingListener)) {
            pendingListener.onCanceled();
        }
    }

    void popAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the count does not drop during the loop and one pop is
        // queued per entry.
        for(int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    public void doNextStep() {
        // poll returns null on an empty queue, which ends the steps.
        currentStep = stepQueue.poll();
        if (currentStep != null) {
            Log.e("doNext", currentStep.name() + ", remaining step: " + stepQueue.size());
            switch (currentStep) {
                case CAPTURE_ID:
                    showIdDetector(false);
                    break;
                case CAPTURE_BACK_ID:
                    showIdDetector(true);
                    break;
                case CAPTURE_SELFIE:
                    showSelfieFragment();
                    break;
                case READ_CARD_INFO:
                    // readCardInfo only sends the request, so the flow goes straight on to the
                    // next step while the answer arrives through CardInfoCallback.
                    readCardInfo();
                    doNextStep();
                    break;
                case FACE_COMPARE:
                    startFaceCompare();
                    break;
                case FACE_LOGIN:
                    startFaceLogin();
                    break;
            }
        } else {
            // With no steps left, a timer task takes over.
            startPollingTimer();
        }
    }

    private void showIdDetector(boolean backSide) {
        IdDetectorFragment fragment = new IdDetectorFragment();
        // Set before the fragment is shown because the fragment's setUp reads it.
        fragment.backSide = backSide;
        showFragment(fragment);
    }

    void showErrors(List<TVApiError> errors) {
        StringBuilder errorMsgBuilder = new StringBuilder();
        // Codes are joined with no separator, so codes E1 and E2 show as "E1E2"; a null list gives
        // an empty message.
        if (errors != null) {
            for (TVApiError error : errors) {
                errorMsgBuilder.append(error.getCode());
            }
        }

        // Posted with runOnUiThread, so this method can be called from threads other than the main
        // one.
        runOnUiThread(new CardInfoErrorToast(this, errorMsgBuilder));
    }

    public void finishWithResult(SdkResult result) {
        // finished is set before finish() so finish skips onCanceled. The listener is cleared
        // afterwards, so no later finish can report to it.
        finished = true;
        finish();

        if (null != pendingListener) {
            pendingListener.onSuccess(result);
            pendingListener = null;
        }
    }

    private void finishWithError(SdkError error) {
        finished = true;
        finish();

        if (null != pendingListener) {
            pendingListener.onError(error);
            pendingListener = null;
        }
    }

    private void showSelfieFragment() {
        showFragment(new LivenessFragment());
    }

    private void readCardInfo() {
        // Only the card type and the captured ID images are sent here.
        cardInfoPending = true;
        TVSyncCardInfoRequest request = new TVSyncCardInfoRequest();
        request.setCardType(config.getCardInfo().getCode());

        // Image1 gets the front image id when one exists and the back id otherwise, and image2
        // gets the other id. When neither id is set, the request carries only the card type.
        if (state.frontIdImageId != null && state.backIdImageId != null) {
            request.setImage1(TVSyncImage.createById(state.frontIdImageId));
            request.setImage2(TVSyncImage.createById(state.backIdImageId));
        } else if (state.frontIdImageId != null) {
            request.setImage1(TVSyncImage.createById(state.frontIdImageId));
            request.setImage2(TVSyncImage.createById(state.backIdImageId));
        } else if (state.backIdImageId != null) {
            request.setImage1(TVSyncImage.createById(state.backIdImageId));
            request.setImage2(TVSyncImage.createById(state.frontIdImageId));
        }

        // A fresh builder is set before the request is sent, so submitResult adds card info only
        // when this step ran.
        state.cardInfoBuilder = new CardInfoResult.CardInfoBuilder();
        VerificationSdk.getInstance()
                .readIdCardInfo(request, new CardInfoCallback(this));
    }

    private void startFaceCompare() {
        showFragment(new FaceCompareFragment());

        // As with card info, the fresh builder means submitResult adds a face compare result only
        // after this step.
        state.faceCompareBuilder = new FaceCompareResult.FaceCompareBuilder();

        // Compares the front ID image with the selfie, so the front ID and selfie steps must have
        // run before this one.
        TVSyncImage img1 = TVSyncImage.createById(state.frontIdImageId);
        TVSyncImage img2 = TVSyncImage.createById(state.selfieImageId);

        VerificationSdk.getInstance()
                .compareFaces(img1, img2, new FaceCompareCallback(this));
    }

    private void startFaceLogin() {
        String imageId = SharedPrefs.getPreference(this, "com.ralnonex.tvsdk.IMAGE_ID");
        String username = SharedPrefs.getPreference(this, "com.ralnonex.tvsdk.USERNAME");
        String pinCode = SharedPrefs.getPreference(this, "com.ralnonex.tvsdk.PIN_CODE");

        // Image id, username and PIN must all be non-empty for the account login screen.
        // TextUtils.isEmpty counts null as empty, so any missing value leads to registration.
        if (!TextUtils.isEmpty(imageId) && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(pinCode)) {
            showFragment(new FaceLoginAccountFragment());
        } else {
            showFragment(new RegisterFragment());
        }
    }

    final void submitResult() {
        // The three bitmaps are saved first; the returned strings go into the result together with
        // the server image ids held in state.
        String selfieImageId = ImageUtil.saveBitmap(this, state.selfieBitmap, "selfie.png");
        String idFront = ImageUtil.saveBitmap(this, state.frontIdBitmap, "id.png");
        String idBack = ImageUtil.saveBitmap(this, state.backIdBitmap, "id_back.png");

        SdkResult.SdkResultBuilder builder = new SdkResult.SdkResultBuilder();
        builder.setInternalResult(config.getCardInfo());
        builder.setFlowType(config.getFlowType());
        builder.setRequestId(selfieImageId);
        builder.setIdImageId(idFront);
        builder.setFaceImageId(idBack);
        builder.setExtraDataId(state.frontIdImageId);
        builder.setSessionToken(state.backIdImageId);
        builder.setUploadId(state.selfieImageId);

        builder.setCroppedIdFrontImageId(state.croppedFrontImageId);
        builder.setCroppedIdBackImageId(state.croppedBackImageId);

        // Each optional result is added only when the step that creates its builder has run.
        if (null != state.livenessBuilder) {
            builder.setLivenessResult(state.livenessBuilder.build());
        }
        if (null != state.faceCompareBuilder) {
            builder.setFaceCompareResult(state.faceCompareBuilder.build());
        }
        if (null != state.cardInfoBuilder) {
            builder.setCardInfoResult(state.cardInfoBuilder.build());
        }
        if (null != state.secondaryResultBuilder) {
            builder.setSecondaryResult(state.secondaryResultBuilder.build());
        }
        if (null != state.primaryResultBuilder) {
            builder.setPrimaryResult(state.primaryResultBuilder.build());
        }

        // A stored error wins: the result is never built and the error is reported instead.
        if (state.error != null) {
            finishWithError(state.error);
        } else {
            finishWithResult(builder.build());
        }
    }

    private void startPollingTimer() {
        Timer timer = new Timer();
        TimeoutTask task = new TimeoutTask(this, timer);
        // The task first runs after 200 ms and then every 500 ms on the timer's own background
        // thread. It receives the timer, which this method does not keep.
        timer.scheduleAtFixedRate(task, 200, 500);
    }

    public VerificationOptions getConfig() {
        return config;
    }

    public VerificationState getState() {
        return state;
    }

    public boolean hasCameraPermission() {
        int permissionState = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before the first step is taken, so a recreation at that point restores
        // without calling skipTo.
        if (currentStep != null) {
            outState.putInt("currentStep", currentStep.ordinal());
        }
        super.onSaveInstanceState(outState);
    }
}
