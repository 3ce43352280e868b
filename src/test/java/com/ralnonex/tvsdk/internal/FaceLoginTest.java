/*
 * Drives face login end to end under Robolectric. One test registers through selfie capture, the
 * sanity check and sign up; another logs in against the stored image, counting retries and hitting
 * the time limit; a third covers PIN login and account reset. Synthetic bitmaps and face lists go
 * straight to the camera view's listener. Each test uses the host authenticated in setup and the
 * flow launched most recently.
 */
package com.ralnonex.tvsdk.internal;

import static com.ralnonex.tvsdk.internal.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.SharedPrefs;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Face login in the flow host: camera bitmaps and faces go in, screens, stored account and flow end come out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceLoginTest {
    /**
     * The detector stub is given this face through setFaces, so passing it once or twice makes one
     * or two faces in a frame.
     */
    private static final FirebaseVisionFace FACE = new FirebaseVisionFace(Collections.emptyList(), 0, 1, 1);

    private Activity host;
    /**
     * The flow host launched last; launch finishes the previous one before replacing it.
     */
    private TrustVisionActivity flow;

    @Before
    public void authenticate() throws Exception {
        host = Flows.authenticate();
        // Animations end at once; frames of a running one would move the clock on to the login time limit.
        ValueAnimator.setDurationScale(0);
    }

    @Test
    public void registerChecksSelfieAndSignUpThenStoresAccount() {
        // On the register path the first frame has no face, so the description asks for one and
        // Continue stays disabled; two faces give the many-faces message.
        click(launch(), ViewIds.ib_create_account);
        CapturePreviewFragment capture = (CapturePreviewFragment) shown(flow);
        frame(capture, picture(80, false));
        assertEquals(capture.getString(R.string.face_login_no_face), text(capture, ViewIds.tv_face_capture_description));
        assertFalse(capture.getView().findViewById(ViewIds.btn_continue).isEnabled());
        frame(capture, picture(80, false), FACE, FACE);
        assertEquals(capture.getString(R.string.face_login_many_faces), text(capture, ViewIds.tv_face_capture_description));

        // A zero-contrast picture is flat grey, and the test expects the selfie check to list
        // exactly one error; try again must return to the same capture screen.
        SelfieCheckFragment check = selfie(capture, picture(0, false));
        await(() -> check.errorGroup.getVisibility() == View.VISIBLE);
        assertEquals(1, check.errorsList.getAdapter().getItemCount());
        click(check, ViewIds.ib_try_again_error);
        assertTrue(shown(flow) == capture);
        // A normal-contrast picture passes the check and the flow moves on to sign up.
        selfie(capture, picture(80, false));
        await(() -> shown(flow) instanceof SignUpFragment);

        Fragment signUp = shown(flow);
        click(signUp, ViewIds.btn_sign_up);
        // Sign up checks for empty fields first and then for a PIN mismatch, and only a clean form
        // stores the account.
        assertEquals("Please enter all fields", ShadowToast.getTextOfLatestToast());
        type(signUp, ViewIds.et_name, "Ann");
        type(signUp, ViewIds.et_input_pin, "1234");
        type(signUp, ViewIds.et_confirm_pin, "1243");
        click(signUp, ViewIds.btn_sign_up);
        assertEquals("The PIN and confirm PIN do not match", ShadowToast.getTextOfLatestToast());
        type(signUp, ViewIds.et_confirm_pin, "1234");
        click(signUp, ViewIds.btn_sign_up);
        assertTrue(shown(flow) instanceof FaceLoginThankYouFragment);
        // On success the image id, name and PIN are saved in shared preferences under the SDK's
        // prefix.
        assertFalse(pref("IMAGE_ID").isEmpty());
        assertEquals("Ann", pref("USERNAME"));
        assertEquals("1234", pref("PIN_CODE"));
        // Login from the thank-you screen opens the account screen with the new name already
        // filled in.
        click(shown(flow), ViewIds.btn_login);
        assertEquals("Ann", text(shown(flow), ViewIds.et_user_name));
    }

    @Test
    public void faceLoginMatchesStoredImageElseCountsAttemptsAndTimesOut() {
        // The stored image is an upload of the same picture the matching login frame will show.
        storeAccount(upload(picture(80, false)));

        FaceLoginCheckFragment check = login();
        // The same picture with one face matches, so the success screen appears and the flow
        // finishes.
        frame(check, picture(80, false), FACE);
        await(() -> shown(flow) instanceof LivenessResultScreen);
        assertEquals(flow.getString(R.string.face_login_success), text(shown(flow), ViewIds.tv_description));
        assertTrue(flow.isFinishing());

        check = login();
        // A mirrored picture ramps along y-x instead of x+y and is expected not to match. Each try
        // again raises attemptCount by one; the fourth finishes the flow instead of returning to
        // the check.
        for (int attempt = 1; attempt <= 4; attempt++) {
            frame(check, picture(80, true), FACE);
            await(() -> shown(flow) instanceof LivenessResultScreen);
            assertEquals(flow.getString(R.string.face_login_failed), text(shown(flow), ViewIds.tv_description));
            click(shown(flow), ViewIds.btn_try_again);
            assertEquals(attempt, flow.state.attemptCount);
            assertEquals(attempt == 4, flow.isFinishing());
            assertEquals(attempt < 4, shown(flow) == check);
        }

        // With no frame at all, 10 s on the main looper clock ends the check with the failed
        // message.
        login();
        later(10000);
        assertEquals(flow.getString(R.string.face_login_failed), text(shown(flow), ViewIds.tv_description));
    }

    @Test
    public void pinLoginNeedsTheStoredPinAndCreateAccountClearsTheAccount() {
        // This test reaches the PIN screen only by timing out, so the stored image id is never
        // compared and any string will do.
        storeAccount("image");
        Fragment pin = pinScreen();
        assertEquals("Ann", text(pin, ViewIds.et_username));
        click(pin, ViewIds.btn_login);
        assertEquals("Please enter your PIN code.", ShadowToast.getTextOfLatestToast());
        type(pin, ViewIds.et_pin_code, "4321");
        click(pin, ViewIds.btn_login);
        assertEquals("Wrong PIN code.", ShadowToast.getTextOfLatestToast());
        assertFalse(flow.isFinishing());
        type(pin, ViewIds.et_pin_code, "1234");
        click(pin, ViewIds.btn_login);
        assertTrue(flow.isFinishing());

        // Create account, from either the PIN screen or the launch screen, clears all three stored
        // values and opens registration.
        click(pinScreen(), ViewIds.tv_create_account);
        assertTrue(shown(flow) instanceof RegisterFragment);
        assertEquals("", pref("IMAGE_ID") + pref("USERNAME") + pref("PIN_CODE"));

        storeAccount("image");
        click(launch(), ViewIds.tv_create_account);
        assertTrue(shown(flow) instanceof RegisterFragment);
        assertEquals("", pref("IMAGE_ID") + pref("USERNAME") + pref("PIN_CODE"));
    }

    /** The PIN screen, reached through a face check that times out. */
    private Fragment pinScreen() {
        login();
        later(10000);
        click(shown(flow), ViewIds.tv_login_with_pin);
        return shown(flow);
    }

    /**
     * Launches a fresh flow, expects the stored name on the account screen, and continues to the
     * face check.
     */
    private FaceLoginCheckFragment login() {
        Fragment account = launch();
        assertEquals("Ann", text(account, ViewIds.et_user_name));
        click(account, ViewIds.btn_continue);
        return (FaceLoginCheckFragment) shown(flow);
    }

    private Fragment launch() {
        // Only an unfinished previous flow is finished, so each launch leaves one live host.
        if (flow != null && !flow.isFinishing()) {
            flow.finish();
        }
        // Builds, creates and starts the host with no result listener, then idles so the first
        // screen is attached.
        flow = Flows.launch(host, new VerificationOptions.Builder().setFlowType(VerificationOptions.ModeType.FACE_LOGIN),
                null).setup().get();
        idle();
        return shown(flow);
    }

    /** Continue, then the camera's bitmap: the selfie check screen that uploads it. */
    private SelfieCheckFragment selfie(CapturePreviewFragment capture, Bitmap picture) {
        // A good one-face frame enables Continue first; the bitmap sent after Continue is the one
        // the selfie check uploads.
        frame(capture, picture(80, false), FACE);
        assertTrue(capture.getView().findViewById(ViewIds.btn_continue).isEnabled());
        click(capture, ViewIds.btn_continue);
        frame(capture, picture);
        return (SelfieCheckFragment) shown(flow);
    }

    /** Hands one bitmap to the listener the camera view calls, with these faces in it. */
    private static void frame(CaptureStepFragment screen, Bitmap picture, FirebaseVisionFace... faces) {
        // Sets the faces before handing over the bitmap, then idles so work posted to the main
        // looper runs.
        FirebaseVisionFaceDetector.setFaces(faces);
        screen.cameraView.imageCaptureListener.onBitmap(picture);
        idle();
    }

    /** A 96x96 grey ramp of +-contrast along x+y (y-x when mirrored, uncorrelated with it). */
    private static Bitmap picture(int contrast, boolean mirrored) {
        int[] pixels = new int[96 * 96];
        for (int i = 0; i < pixels.length; i++) {
            int x = mirrored ? 95 - i % 96 : i % 96;
            // lum runs from 128 minus contrast where x+y is 0 to 128 plus contrast where x+y is
            // 190; contrast 80 gives 48 to 208, and 0 gives flat 128.
            int lum = 128 + contrast * (x + i / 96 - 95) / 95;
            // Copies lum into the red, green and blue bytes with full alpha, giving an opaque grey
            // pixel.
            pixels[i] = 0xff000000 | lum * 0x010101;
        }
        return Bitmap.createBitmap(pixels, 96, 96, Bitmap.Config.ARGB_8888);
    }

    private void storeAccount(String imageId) {
        // The keys carry the SDK's full preference prefix, which pref adds back when reading.
        SharedPrefs.savePreference(host, "com.ralnonex.tvsdk.IMAGE_ID", imageId);
        SharedPrefs.savePreference(host, "com.ralnonex.tvsdk.USERNAME", "Ann");
        SharedPrefs.savePreference(host, "com.ralnonex.tvsdk.PIN_CODE", "1234");
    }

    private String pref(String name) {
        return SharedPrefs.getPreference(host, "com.ralnonex.tvsdk." + name);
    }

    private static void click(Fragment screen, int id) {
        // performClick runs the listener directly; idle then runs any work it posted.
        screen.getView().findViewById(id).performClick();
        idle();
    }

    private static void type(Fragment screen, int id, String value) {
        ((TextView) screen.getView().findViewById(id)).setText(value);
    }
}
