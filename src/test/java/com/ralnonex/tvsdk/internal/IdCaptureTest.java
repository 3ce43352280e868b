/*
 * Robolectric tests that drive the two-sided ID card capture steps of TrustVisionActivity, with
 * the test itself acting as the display, the orientation sensors and the camera device. Before
 * every test, Flows.authenticate gives a host activity and a shadowed CameraManager is given one
 * back-facing camera with a 1920x1080 stream map. The capture helper chains open, which waits for
 * the border frame's layout, fires the preview texture callback through showPreview and waits for
 * a capture session, with shoot, which taps the capture button and hands a bitmap straight to the
 * capture listener. shoot then waits for the confirm screen. The fields host, card and cameras are
 * rebuilt by the @Before method and read by the helpers.
 */
package com.ralnonex.tvsdk.internal;

import static com.ralnonex.tvsdk.internal.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.VerificationOptions.CaptureType;
import com.ralnonex.tvsdk.VerificationOptions.ModeType;
import com.ralnonex.tvsdk.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LocalServer;
import stubserver.VerificationServer;

/** The ID card steps in the flow host; the test plays the display, the sensors and the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCaptureTest {
    /**
     * Activity returned by Flows.authenticate; flow() launches every TrustVisionActivity from it.
     */
    private Activity host;
    /**
     * Two-sided card from Flows.twoSidedCard, passed to the flow options so the front step is
     * followed by a back step.
     */
    private CardInfo card;
    /**
     * The shadowed camera service that holds camera "0"; one test removes that camera to reach the
     * camera-not-found path.
     */
    private CameraManager cameras;

    @Before
    public void authenticateWithOneBackCamera() throws Exception {
        host = Flows.authenticate();
        card = twoSidedCard();
        // Only the lens facing and the stream map are set on these characteristics, and they are
        // all the SDK can read from camera "0".
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // 1920x1080 for the preview texture (0x22) and for JPEG stills (0x21).
        StreamConfiguration[] sizes = {new StreamConfiguration(0x22, 1920, 1080, false),
                new StreamConfiguration(0x21, 1920, 1080, false)};
        // An empty duration array, passed for both duration arguments of the map below.
        StreamConfigurationDuration[] none = {};
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(sizes, none,
                none, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        // addCamera registers id "0" with these characteristics, so any camera lookup during the
        // test finds exactly this back camera.
        cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera);
    }

    @Test
    public void frontSideIsCroppedConfirmedUploadedAndItsSanityRecorded() {
        // setup() runs the activity through resume, so the first step, the front-side detector, is
        // already shown.
        TrustVisionActivity activity = flow().setup().get();
        VerificationState state = activity.getState();
        // Kept so the crop's aspect ratio can be compared with the on-screen frame.
        ImageView border = ((IdDetectorFragment) shown(activity)).borderView;
        // picture(false) is a flat 128 grey frame with no edges, which the sanity result checked
        // at the end reports as "blurry".
        capture(activity, picture(false));
        Bitmap cropped = ((BitmapDrawable) ((ImageView) activity.findViewById(ViewIds.iv_id_card)).getDrawable())
                .getBitmap();
        // The source frame is 960x540, so a crop narrower than 540 shows that a crop was taken and
        // the whole frame was not passed through.
        assertTrue(cropped.getWidth() < 540);
        // The crop must keep the frame's shape within 0.02; for a 300x190 border (1.579) the crop
        // ratio must fall between 1.559 and 1.599.
        assertEquals((float) border.getWidth() / border.getHeight(), (float) cropped.getWidth() / cropped.getHeight(),
                0.02);

        // Confirming uploads the front image, and the flow then moves to the detector with
        // backSide set.
        activity.findViewById(ViewIds.ib_confirm).performClick();
        await(() -> shown(activity) instanceof IdDetectorFragment && ((IdDetectorFragment) shown(activity)).backSide);
        assertNotNull(state.frontIdImageId);
        // assertSame requires the state to hold the very bitmap instance shown on the confirm
        // screen.
        assertSame(cropped, state.frontIdBitmap);
        // The ID sanity outcome lives in secondaryResultBuilder, and the flat frame makes it fail.
        SanityResult sanity = state.secondaryResultBuilder.build();
        assertFalse(sanity.isPassed());
        assertEquals("blurry", sanity.getError());
    }

    @Test
    public void backSideConfirmsWithoutTap() {
        // Saving currentStep as CAPTURE_BACK_ID's ordinal makes the activity start at the back
        // side, so no front image is ever taken.
        Bundle saved = new Bundle();
        saved.putInt("currentStep", CaptureType.CAPTURE_BACK_ID.ordinal());
        TrustVisionActivity activity = flow().setup(saved).get();
        VerificationState state = activity.getState();
        assertEquals(activity.getString(R.string.id_detector_txt_back_side), text(activity, ViewIds.tv_card_side));
        // picture(true) is the high-contrast checkerboard, which passes the sanity check asserted
        // below.
        capture(activity, picture(true));
        // No confirm tap follows; waiting for isFinishing shows the flow completes on its own
        // after the back capture.
        await(activity::isFinishing);
        assertNotNull(state.backIdImageId);
        // The front step was skipped, so its image id was never set.
        assertNull(state.frontIdImageId);
        assertNotNull(state.backIdBitmap);
        assertTrue(state.secondaryResultBuilder.build().isPassed());
    }

    @Test
    public void uploadErrorsShowWithRetryAndTryAgainReturnsToCamera() throws Exception {
        TrustVisionActivity activity = flow().setup().get();
        // First capture: try again on the confirm screen must lead back to the detector.
        capture(activity, picture(true));
        activity.findViewById(ViewIds.ib_try_again).performClick();
        await(() -> shown(activity) instanceof IdDetectorFragment);
        capture(activity, picture(true));

        // Starting and at once stopping a LocalServer gives a port with nothing listening, so the
        // confirm upload below fails.
        VerificationServer server = LocalServer.start();
        server.stop();
        activity.findViewById(ViewIds.ib_confirm).performClick();
        RecyclerView errors = activity.findViewById(ViewIds.rv_errors);
        // The error list gets its adapter only once the failed upload reports back, so the count
        // is read after that.
        await(() -> errors.getAdapter() != null);
        assertEquals(1, errors.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.group_error).getVisibility());
        // A failed upload must leave the front image id unset.
        assertNull(activity.getState().frontIdImageId);

        // A fresh server on the same port with the demo keys lets the retry reach a server again.
        new VerificationServer(server.getPort(), VerificationServer.DEMO_KEY_ID, VerificationServer.DEMO_KEY_SECRET)
                .start();
        activity.findViewById(ViewIds.ib_try_again_error).performClick();
        // The retry uploads the front image and then the flow moves on to a detector again.
        await(() -> activity.getState().frontIdImageId != null);
        await(() -> shown(activity) instanceof IdDetectorFragment);
    }

    @Test
    public void captureOnlyWhileFlatAndCameraErrorsShow() {
        // Only create() runs first, so Flows.orientationSensors can install sensors before start
        // and resume bring the screen up.
        ActivityController<TrustVisionActivity> controller = flow().create();
        SensorManager sensors = orientationSensors(controller.get());
        TrustVisionActivity activity = controller.start().postCreate(null).resume().visible().get();
        View button = activity.findViewById(ViewIds.camera_button);
        // With no sensor reading yet the capture button starts disabled.
        assertFalse(button.isEnabled());

        // A magnetic reading plus gravity along y describes a phone held upright, which the ID
        // step rejects with phone_not_horizontal.
        sense(sensors, Sensor.TYPE_MAGNETIC_FIELD, 0, 20, -40);
        sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 9.81f, 0);
        assertFalse(button.isEnabled());
        assertEquals(activity.getString(R.string.phone_not_horizontal), text(activity, ViewIds.tv_id_card_error));
        // Gravity along z means the phone lies flat; the button enables and the error text is
        // cleared to empty.
        sense(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        assertTrue(button.isEnabled());
        assertEquals("", text(activity, ViewIds.tv_id_card_error));

        // With camera "0" removed, making the preview texture available leads to the
        // camera_not_found message.
        shadowOf(cameras).removeCamera("0");
        showPreview((IdDetectorFragment) shown(activity));
        await(() -> activity.getString(R.string.camera_not_found).equals(text(activity, ViewIds.tv_id_card_error)));

        // A camera that is gone when it is opened leaves the open lock free for the next try.
        CameraView camera = ((IdDetectorFragment) shown(activity)).cameraView;
        // cameraId is set by hand because the lookup above found no camera; the task then runs on
        // the test thread against the missing id.
        camera.cameraId = "0";
        new CameraOpenTask(camera, activity).run();
        assertEquals(1, camera.cameraOpenCloseLock.availablePermits());
    }

    /** A card on a desk lying exactly under the frame, on a screen where the preview overflows the view. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void cropHoldsTheCardUnderTheFrameOnAScreenThatIsNot9By16() {
        TrustVisionActivity activity = flow().setup().get();
        IdDetectorFragment detector = open(activity);
        int[] preview = new int[2];
        int[] frame = new int[2];
        detector.cameraView.getPreviewView().getLocationInWindow(preview);
        detector.borderView.getLocationInWindow(frame);
        // Factor from view pixels to picture pixels; a preview 1080 px wide gives 0.5, so a frame
        // 100 px right of the preview's edge starts at picture column 50 and left becomes 49.
        double scale = 540.0 / detector.cameraView.getPreviewView().getWidth();
        // Subtracting 1 here and allowing +2 on the far sides makes the white card slightly bigger
        // than the frame, so rounding cannot let a red pixel into the crop.
        int left = (int) ((frame[0] - preview[0]) * scale) - 1;
        int top = (int) ((frame[1] - preview[1]) * scale) - 1;
        // A portrait 540x960 frame, unlike the landscape 960x540 frames from picture().
        int[] pixels = new int[540 * 960];
        for (int i = 0; i < pixels.length; i++) {
            // x and y are measured from the card's top-left corner; negative values lie left of or
            // above it.
            int x = i % 540 - left;
            int y = i / 540 - top;
            boolean card = x >= 0 && y >= 0 && x <= detector.borderView.getWidth() * scale + 2
                    && y <= detector.borderView.getHeight() * scale + 2;
            pixels[i] = card ? Color.WHITE : Color.RED;
        }
        // The detector is already open, so shoot is called directly without open.
        shoot(activity, detector, Bitmap.createBitmap(pixels, 540, 960, Bitmap.Config.ARGB_8888));
        Bitmap cropped = ((BitmapDrawable) ((ImageView) activity.findViewById(ViewIds.iv_id_card)).getDrawable())
                .getBitmap();
        int[] crop = new int[cropped.getWidth() * cropped.getHeight()];
        cropped.getPixels(crop, 0, cropped.getWidth(), 0, 0, cropped.getWidth(), cropped.getHeight());
        // Every pixel being white proves the crop lies wholly inside the card, with no red from
        // around it.
        for (int pixel : crop) {
            assertEquals(Color.WHITE, pixel);
        }
    }

    /**
     * READ_CARD_INFO_TWO_SIDE with this test's card and sound off; null goes where the other test
     * classes pass their Events collector.
     */
    private ActivityController<TrustVisionActivity> flow() {
        return Flows.launch(host, new VerificationOptions.Builder().setFlowType(ModeType.READ_CARD_INFO_TWO_SIDE)
                .setCardInfo(card).setSoundEnabled(false), null);
    }

    /** The display makes the preview texture available, which opens the camera. */
    private static void showPreview(IdDetectorFragment detector) {
        PreviewView preview = detector.cameraView.getPreviewView();
        // A texture with name 0 is set on the preview view and then handed to its listener.
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        // The listener is called directly, with the preview view's current width and height as the
        // texture size.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
    }

    /** Opens the camera once the frame is laid out. */
    private static IdDetectorFragment open(TrustVisionActivity activity) {
        IdDetectorFragment detector = (IdDetectorFragment) shown(activity);
        // The crop depends on the frame's laid-out size, so the camera is not opened until the
        // border has a width.
        await(() -> detector.borderView.getWidth() > 0);
        showPreview(detector);
        // Opening the camera and building the session happen asynchronously; a non-null
        // captureSession marks the point where a capture tap can work.
        await(() -> detector.cameraView.captureSession != null);
        idle();
        return detector;
    }

    /** Opens the camera, taps capture and answers as the device with the picture. */
    private static void capture(TrustVisionActivity activity, Bitmap picture) {
        shoot(activity, open(activity), picture);
    }

    private static void shoot(TrustVisionActivity activity, IdDetectorFragment detector, Bitmap picture) {
        activity.findViewById(ViewIds.camera_button).performClick();
        // Right after the tap, before any picture arrives, the camera view's captureState must be
        // 1.
        assertEquals(1, detector.cameraView.captureState);
        // Calling onBitmap directly stands in for the device returning the still.
        detector.cameraView.imageCaptureListener.onBitmap(picture);
        await(() -> shown(activity) instanceof IdConfirmFragment);
        // The latest dialog shown during capture must already be dismissed once the confirm screen
        // is up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A landscape frame as the sensor gives it: a grey checkerboard, or flat grey. */
    private static Bitmap picture(boolean good) {
        int[] pixels = new int[960 * 540];
        for (int i = 0; i < pixels.length; i++) {
            // Good frames are a checkerboard of 60-pixel squares: pixel 0 is column 0, row 0,
            // giving 60, while pixel 61 is column 1, row 0, giving 200; bad frames are flat 128.
            int v = !good ? 128 : (i % 960 / 60 + i / 960 / 60) % 2 == 0 ? 60 : 200;
            pixels[i] = Color.rgb(v, v, v);
        }
        // Landscape 960x540, as a sensor delivers it before any rotation.
        return Bitmap.createBitmap(pixels, 960, 540, Bitmap.Config.ARGB_8888);
    }
}
