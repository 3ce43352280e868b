/*
 * Robolectric tests of the selfie liveness step: a LIVENESS flow is launched in passive or active
 * mode with an Events collector, and synthetic YUV frames are pushed into the camera view's frame
 * listener. Before each frame, FirebaseVisionFaceDetector.setFaces fixes the faces the detector
 * reports, so the order setFaces then onImage matters. Faces come from four-number shape arrays
 * that move one landmark and set the smile and eye values. The capture helper walks passive
 * capture through to the confirmation screen. Results are read from the first event. The frames
 * counter gives every frame a new seed and timestamp.
 */
package com.ralnonex.tvsdk.internal;

import static com.ralnonex.tvsdk.internal.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.Image;
import android.media.ImageReader;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceLandmark;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.SdkResult;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.VerificationOptions.CameraFacing;
import com.ralnonex.tvsdk.VerificationOptions.LivenessMode;
import com.ralnonex.tvsdk.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;
import stubserver.VerificationServer;

/** The selfie step in the flow host: camera frames and faces go in, the SDK result comes out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivenessFlowTest {
    /** Turn (0 left cheek .. 1 right cheek), tilt (0 eyes .. 1 mouth), smile, eyes open. */
    private static final float[] FRONTAL = {.5f, .6f, .1f, .9f};
    /** The gesture of each step type, from 1: left, right, up, smile, blink. */
    private static final float[][] GESTURES = {{.1f, .6f, .1f, .9f}, {.9f, .6f, .1f, .9f}, {.5f, .1f, .1f, .9f},
            {.5f, .6f, .9f, .9f}, {.5f, .6f, .1f, .1f}};

    /**
     * Receives what the SDK reports; after a confirm tap, first() is the SdkResult.
     */
    private final Events events = new Events();
    private Activity host;
    /**
     * Activity of the latest launch, set by screen() and read by capture and the shown(flow)
     * checks.
     */
    private TrustVisionActivity flow;
    /**
     * Raised on every feed; used as the frame's seed and timestamp so successive frames never
     * repeat.
     */
    private int frames;

    @Before
    public void authenticate() throws Exception {
        host = Flows.authenticate();
    }

    @Test
    public void passiveCaptureConfirmsWithServerLivenessAndSanity() {
        LivenessFragment screen = launch(LivenessMode.PASSIVE, CameraFacing.FRONT);
        // With only the front camera allowed, the flip button stays invisible.
        assertEquals(View.INVISIBLE, screen.getView().findViewById(ViewIds.btn_flip).getVisibility());
        // Contrast 40 gives a textured frame, which later comes back live and passing sanity.
        FaceConfirmationFragment confirm = capture(screen, 40);
        // Passive capture keeps a single image.
        assertEquals(1, confirm.images.size());
        confirm.confirmButton.performClick();
        SdkResult result = (SdkResult) events.first();
        assertTrue(result.getLivenessResult().isLive());
        assertTrue(result.getPrimaryResult().isPassed());
        assertTrue(result.getPrimaryResult().getScore() > 0);
    }

    @Test
    public void flatSelfieIsNotLiveAndFailsSanity() {
        // Contrast 0 makes every luma byte 128, a flat frame that must come back not live and
        // failing sanity with an error.
        FaceConfirmationFragment confirm = capture(launch(LivenessMode.PASSIVE, CameraFacing.FRONT), 0);
        confirm.confirmButton.performClick();
        SdkResult result = (SdkResult) events.first();
        assertFalse(result.getLivenessResult().isLive());
        assertFalse(result.getPrimaryResult().isPassed());
        assertNotNull(result.getPrimaryResult().getError());
    }

    @Test
    public void activeStepsPassByGestureThenConfirmLive() {
        LivenessFragment screen = launch(LivenessMode.ACTIVE, CameraFacing.FRONT);
        // In active mode the capture button is invisible and steps pass by gesture alone.
        assertEquals(View.INVISIBLE, screen.cameraButton.getVisibility());
        List<LivenessStep> steps = screen.detector.steps;
        assertEquals(3, steps.size());
        // One frontal frame before the loop, ahead of any gesture.
        feed(screen, face(FRONTAL));
        for (int i = 0; i < steps.size(); i++) {
            int type = steps.get(i).getType();
            // The instruction shown must match the label of the current step's type.
            assertEquals(text(screen, ViewIds.tv_step_instruction), screen.getString(label(type)));
            // A frontal face and then a frame with no face must not advance the step; the empty
            // frame shows the no-face error.
            feed(screen, face(FRONTAL));
            feed(screen);
            assertEquals(screen.getString(R.string.liveness_no_face), text(screen, ViewIds.tv_liveness_error));
            assertEquals(i, screen.detector.stepIndex);
            // GESTURES is indexed from 0 while step types start at 1, hence type - 1; the matching
            // gesture moves stepIndex forward by one.
            feed(screen, face(GESTURES[type - 1]));
            assertEquals(i + 1, screen.detector.stepIndex);
            // After each pass, later(1000) runs before the next step's instruction is checked.
            later(1000);
        }
        // Once all steps pass, the prompt asks the user to look straight.
        assertEquals(screen.getString(R.string.liveness_look_straight), text(screen, ViewIds.tv_step_instruction));
        feed(screen, face(FRONTAL));
        // The same 2300 wait that capture() uses before the confirmation screen is read.
        later(2300);
        FaceConfirmationFragment confirm = (FaceConfirmationFragment) shown(flow);
        // One image per step plus a fourth, named "portrait", at index 3.
        assertEquals(4, confirm.images.size());
        assertEquals("portrait", confirm.images.get(3).getName());
        confirm.confirmButton.performClick();
        assertTrue(((SdkResult) events.first()).getLivenessResult().isLive());
    }

    @Test
    public void activeRefreshAfterTheCaptureIsIgnored() {
        LivenessFragment screen = launch(LivenessMode.ACTIVE, CameraFacing.FRONT);
        // captured is set by hand so the frontal frame arrives after a capture; passed must stay
        // false.
        screen.captured = true;
        feed(screen, face(FRONTAL));
        assertFalse(screen.passed);
    }

    /** Frames that come while nothing listens go back to the camera, so later frames still come. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void framesWithoutAListenerAreReleased() {
        // The reader holds at most 2 images, while 3 frames are posted below.
        ImageReader reader = ImageReader.newInstance(64, 48, PixelFormat.RGBA_8888, 2);
        // A CameraImageListener over a new CameraView for which the test sets no frame listener.
        reader.setOnImageAvailableListener(new CameraImageListener(new CameraView(host)), null);
        for (int i = 0; i < 3; i++) {
            reader.getSurface().unlockCanvasAndPost(reader.getSurface().lockCanvas(null));
            idle();
        }
        // The fourth frame can be acquired only if the listener closed each earlier image;
        // otherwise the reader would already hold its limit of 2.
        reader.getSurface().unlockCanvasAndPost(reader.getSurface().lockCanvas(null));
        assertNotNull(reader.acquireLatestImage());
    }

    @Test
    public void faceProblemsPromptFlipSwitchesAndErrorsAllowTryAgain() throws Exception {
        // BOTH allows a camera switch, so the flip button is usable here.
        LivenessFragment screen = launch(LivenessMode.PASSIVE, CameraFacing.BOTH);
        // An empty frame gives the no-face prompt and keeps capture disabled.
        feed(screen);
        assertEquals(screen.getString(R.string.liveness_no_face), screen.promptText.getText().toString());
        assertFalse(screen.cameraButton.isEnabled());
        // Two faces in one frame give the many-faces prompt.
        feed(screen, face(FRONTAL), face(FRONTAL));
        assertEquals(screen.getString(R.string.liveness_many_faces), screen.promptText.getText().toString());
        screen.getView().findViewById(ViewIds.btn_flip).performClick();
        // Flipping from the front camera switches cameraFacing to back.
        assertEquals("back", screen.cameraFacing.toString());

        FaceConfirmationFragment confirm = capture(screen, 40);
        // The confirmation screen must finish its sanity check and any upload before the server is
        // taken away.
        await(() -> confirm.sanityChecked && !confirm.uploading);
        // Starting and stopping a server leaves a port with nothing listening, so the confirm
        // upload fails and lists one error.
        VerificationServer server = LocalServer.start();
        server.stop();
        confirm.confirmButton.performClick();
        await(() -> confirm.getView().findViewById(ViewIds.rv_errors).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) confirm.getView().findViewById(ViewIds.rv_errors)).getAdapter().getItemCount());

        // A fresh server on the same port with the demo keys lets the retry succeed.
        new VerificationServer(server.getPort(), VerificationServer.DEMO_KEY_ID, VerificationServer.DEMO_KEY_SECRET)
                .start();
        confirm.getView().findViewById(ViewIds.ib_try_again_error).performClick();
        idle();
        // Try again returns to the same liveness screen with its captured images cleared.
        assertTrue(shown(flow) == screen && screen.capturedImages.isEmpty());
        // A new capture and confirm now reach the server and come back live.
        capture(screen, 40).confirmButton.performClick();
        assertTrue(((SdkResult) events.first()).getLivenessResult().isLive());
    }

    @Test
    public void selfieCaptureOnlyWhileUpright() {
        ActivityController<TrustVisionActivity> controller = flow(LivenessMode.PASSIVE, CameraFacing.FRONT).create();
        SensorManager sensors = orientationSensors(controller.get());
        // The controller from create() is driven on to visible here, after the sensors were
        // installed.
        LivenessFragment screen = screen(controller.start().postCreate(null).resume().visible());
        // Gravity along y means the phone is held upright, which the selfie step accepts; each
        // reading is followed by a frame before the button is checked.
        sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, 0, 20, -40);
        sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 9.81f, 0);
        feed(screen, face(FRONTAL));
        assertTrue(screen.cameraButton.isEnabled());
        // Gravity along z means the phone lies flat, which disables capture and asks to keep the
        // phone vertical, the opposite of the ID step.
        sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        feed(screen, face(FRONTAL));
        assertFalse(screen.cameraButton.isEnabled());
        assertEquals(screen.getString(R.string.keep_phone_vertically), screen.promptText.getText().toString());
    }

    private ActivityController<TrustVisionActivity> flow(LivenessMode mode, CameraFacing camera) {
        // A LIVENESS flow with the given mode and camera option, reporting into events.
        return Flows.launch(host, new VerificationOptions.Builder().setFlowType(VerificationOptions.ModeType.LIVENESS)
                .setLivenessMode(mode).setCameraOption(camera), events);
    }

    private LivenessFragment launch(LivenessMode mode, CameraFacing camera) {
        return screen(flow(mode, camera).setup());
    }

    private LivenessFragment screen(ActivityController<TrustVisionActivity> controller) {
        // Records the activity so later helpers can check what it shows.
        flow = controller.get();
        idle();
        // The shown fragment must be the liveness screen, or this cast fails.
        return (LivenessFragment) shown(flow);
    }

    /** Passive capture: a face, the capture button, the next face frame, then the countdown. */
    private FaceConfirmationFragment capture(LivenessFragment screen, int contrast) {
        // The frame before the tap always uses contrast 40; only the frame after it takes the
        // given contrast.
        feed(screen, face(FRONTAL));
        assertTrue(screen.cameraButton.isEnabled());
        screen.cameraButton.performClick();
        feed(screen, contrast, face(FRONTAL));
        later(2300);
        return (FaceConfirmationFragment) shown(flow);
    }

    private void feed(LivenessFragment screen, FirebaseVisionFace... faces) {
        // Contrast 40 is the default texture for frames that are not about sanity.
        feed(screen, 40, faces);
    }

    /** Hands one camera frame to the listener the camera view calls, with these faces in it. */
    private void feed(LivenessFragment screen, int contrast, FirebaseVisionFace... faces) {
        // Faces are set first, so the detector answers this very frame with them.
        FirebaseVisionFaceDetector.setFaces(faces);
        // ++frames runs before the call, so the first frame gets seed 1.
        screen.cameraView.frameListener.onImage(frame(64, 48, contrast, ++frames));
        idle();
    }

    /** A grey YUV_420_888 frame whose luminance ramps by contrast levels per pixel step. */
    private static Image frame(int width, int height, int contrast, int seed) {
        // Y plane of width*height bytes and a chroma buffer of a quarter of that; 64x48 gives 3072
        // and 768 bytes.
        ByteBuffer luma = ByteBuffer.allocate(width * height);
        ByteBuffer chroma = ByteBuffer.allocate(width * height / 4);
        for (int i = 0; i < width * height; i++) {
            // With contrast 40 and seed 1, pixel 0 gives (0+0+1)%40*3-40 = -37, so luma 91, and
            // pixel 1 gives -34, so luma 94; values span 88 to 205, and the bytes above 127 read
            // back unsigned as 205 at most.
            luma.put(i, (byte) (128 + (contrast == 0 ? 0 : (i % width + i / width * 2 + seed) % contrast * 3 - contrast)));
        }
        for (int i = 0; i < chroma.capacity(); i++) {
            // Chroma 128 on every byte makes the frame colourless grey.
            chroma.put(i, (byte) 128);
        }
        // The U and V planes share one buffer, each with a half-width row stride.
        Image.Plane[] planes = {plane(luma, width), plane(chroma, width / 2), plane(chroma, width / 2)};
        return new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            // The seed doubles as the timestamp, so no two fed frames share one.
            public long getTimestamp() { return seed; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return planes; }
            // close does nothing, since these frames belong to no reader.
            public void close() { }
        };
    }

    private static Image.Plane plane(ByteBuffer buffer, int rowStride) {
        return new Image.Plane() {
            public int getRowStride() { return rowStride; }
            // Pixel stride 1: every byte in a row is its own sample.
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return buffer; }
        };
    }

    /** A face in a 48x64 upright frame, shaped by turn, tilt, smile and eye openness. */
    private static FirebaseVisionFace face(float[] shape) {
        // Landmark type is the array index, and the null entries leave types 2 and 8 out; index 6
        // moves with turn and tilt, so FRONTAL puts it at (24, 36), the left gesture at x 16, the
        // right at x 32 and up at y 26.
        float[][] points = {{24, 52}, {14, 36}, null, {10, 30}, {18, 24}, {18, 44}, {14 + 20 * shape[0], 24 + 20 * shape[1]},
                {34, 36}, null, {38, 30}, {30, 24}, {30, 44}};
        List<FirebaseVisionFaceLandmark> landmarks = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            if (points[i] != null) {
                landmarks.add(new FirebaseVisionFaceLandmark(i, new FirebaseVisionPoint(points[i][0], points[i][1])));
            }
        }
        // shape[2] is the smile value and shape[3] serves for both eyes.
        return new FirebaseVisionFace(landmarks, shape[2], shape[3], shape[3]);
    }

    private static int label(int type) {
        // Types 1 to 5 map to the five gesture labels; any other type throws
        // ArrayIndexOutOfBoundsException.
        return new int[] {R.string.liveness_turn_left, R.string.liveness_turn_right, R.string.liveness_face_up,
                R.string.liveness_smile, R.string.liveness_blink}[type - 1];
    }
}
