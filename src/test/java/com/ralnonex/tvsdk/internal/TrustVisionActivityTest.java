/*
 * Robolectric tests of TrustVisionActivity running whole flows: every test authenticates through
 * Flows, and launch() builds options with the mode, the test card, passive liveness and an Events
 * collector. It can also seed a saved currentStep bundle so the activity starts at a chosen step.
 * Images uploaded with Flows.upload have their ids put into FlowManager's shared state before
 * launch, so the card-reading and face-compare steps work on them. Outcomes arrive in events.
 * json() serializes results with Gson so fields without getters can be read.
 */
package com.ralnonex.tvsdk.internal;

import static com.ralnonex.tvsdk.internal.Flows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnonex.tvsdk.FaceCompareResult.MatchStatus;
import com.ralnonex.tvsdk.LivenessResult;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.SdkResult;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.VerificationOptions.CaptureType;
import com.ralnonex.tvsdk.VerificationOptions.ModeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Tests of how the activity orders steps, ends flows, submits results and restores a saved step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrustVisionActivityTest {
    /**
     * Collects SDK results, errors and the "canceled" marker in the order they arrive.
     */
    private final Events events = new Events();
    private Activity host;
    /**
     * Two-sided card from Flows.twoSidedCard, used for every launch.
     */
    private CardInfo card;

    @Before
    public void authenticate() throws Exception {
        host = Flows.authenticate();
        card = twoSidedCard();
    }

    @Test
    public void launchShowsFirstStepOrEndsWithoutCamera() {
        TrustVisionActivity activity = launch(ModeType.FACE_MATCHING, null).get();
        // A face-matching flow opens on the ID detector while the camera is allowed.
        assertTrue(shown(activity) instanceof IdDetectorFragment);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity = launch(ModeType.FACE_MATCHING, null).get();
        // With the camera denied, no step fragment is shown while permission is pending.
        assertEquals(null, shown(activity));
        // Answers the activity's permission request as denied, which must report error 1004 and
        // finish the activity.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(1004, json(events.get(0)).get("errorCode").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readCardInfoGivesFieldsQrTextAndCroppedIds() {
        // The front image is a QR code of the text and the back one is noise; launching straight
        // at READ_CARD_INFO reads them.
        FlowManager.getInstance().state.frontIdImageId = upload(image("079|NGUYEN VAN A|01011990", 1));
        FlowManager.getInstance().state.backIdImageId = upload(image(null, 2));
        launch(ModeType.READ_CARD_INFO_TWO_SIDE, CaptureType.READ_CARD_INFO);
        SdkResult result = (SdkResult) events.first();
        assertEquals("079|NGUYEN VAN A|01011990", result.getCardInfoResult().getRawText());
        List<String> fields = new ArrayList<>();
        result.getCardInfoResult().getFields().forEach(f -> fields.add(f.getName() + "=" + f.getValue()));
        // The QR text is split on '|' into qr_1 to qr_3, beside the card type and side count.
        assertTrue(fields.toString(), fields.containsAll(Arrays.asList("card_type=" + card.getCode(),
                "sides=2", "qr_1=079", "qr_2=NGUYEN VAN A", "qr_3=01011990")));
        // The cropped image ids have no getter checked here, so they are read from the JSON form.
        assertNotNull(json(result).get("croppedIdFrontImageId"));
        assertNotNull(json(result).get("croppedIdBackImageId"));

        events.clear();
        // An unknown front id makes the step report image_not_found as an SdkError.
        FlowManager.getInstance().state.frontIdImageId = "missing";
        launch(ModeType.READ_CARD_INFO_TWO_SIDE, CaptureType.READ_CARD_INFO);
        assertEquals("image_not_found", ((SdkError) events.first()).getCode());
    }

    @Test
    public void faceCompareRecordsStatusAndScore() {
        String face = upload(image(null, 3));
        // The same upload as ID and selfie must match with score exactly 1.0.
        FlowManager.getInstance().state.frontIdImageId = face;
        FlowManager.getInstance().state.selfieImageId = face;
        TrustVisionActivity activity = launch(ModeType.FACE_MATCHING, CaptureType.FACE_COMPARE).get();
        assertTrue(shown(activity) instanceof FaceCompareFragment);
        SdkResult result = (SdkResult) events.first();
        assertEquals(MatchStatus.MATCHED, result.getFaceCompareResult().getStatus());
        assertEquals(1.0, json(result.getFaceCompareResult()).get("score").getAsDouble(), 0);

        events.clear();
        FlowManager.getInstance().state.frontIdImageId = face;
        // A missing selfie gives UNMATCHED and a toast naming the image_not_found error.
        FlowManager.getInstance().state.selfieImageId = "missing";
        launch(ModeType.FACE_MATCHING, CaptureType.FACE_COMPARE);
        result = (SdkResult) events.first();
        assertEquals(MatchStatus.UNMATCHED, result.getFaceCompareResult().getStatus());
        assertEquals("ReadCardInfo error image_not_found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyQueueSubmitsResultOnceAndCloseCancels() throws Exception {
        VerificationState state = FlowManager.getInstance().state;
        // All results are preset so launching at FACE_COMPARE, the last step, leaves the queue
        // empty and submits at once.
        state.frontIdImageId = state.selfieImageId = upload(image(null, 4));
        state.selfieBitmap = image(null, 5);
        state.frontIdBitmap = image(null, 6);
        state.livenessBuilder = new LivenessResult.LivenessBuilder().setLive(true);
        state.primaryResultBuilder = new SanityResult.SanityBuilder().setSanityPassed(true);
        state.secondaryResultBuilder = new SanityResult.SanityBuilder().setSanityError("blurry");
        launch(ModeType.FACE_MATCHING, CaptureType.FACE_COMPARE);
        SdkResult result = (SdkResult) events.first();
        // requestId and idImageId must be paths of files with content.
        assertTrue(new File(result.getRequestId()).length() > 0);
        assertTrue(new File(result.getIdImageId()).length() > 0);
        // extraDataId carries the front ID image id.
        assertEquals(state.frontIdImageId, json(result).get("extraDataId").getAsString());
        assertEquals(MatchStatus.MATCHED, result.getFaceCompareResult().getStatus());
        assertTrue(result.getLivenessResult().isLive());
        assertTrue(result.getPrimaryResult().isPassed());
        assertEquals("blurry", result.getSecondaryResult().getError());
        // After a pause and an idle, there is still one event, so the result was submitted once.
        Thread.sleep(700);
        idle();
        assertEquals(1, events.size());

        events.clear();
        // With the camera denied the flow starts no step, and finishing it must report only
        // "canceled".
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        launch(ModeType.FACE_MATCHING, null).get().finish();
        assertEquals(Arrays.asList("canceled"), events);
    }

    @Test
    public void recreatedActivityResumesAtSavedStep() {
        ActivityController<TrustVisionActivity> controller = launch(ModeType.FACE_MATCHING, null);
        // doNextStep leaves the ID detector, so recreate() must restore the liveness step with
        // only FACE_COMPARE still queued.
        controller.get().doNextStep();
        idle();
        controller.recreate();
        assertTrue(shown(controller.get()) instanceof LivenessFragment);
        assertEquals(Arrays.asList(CaptureType.FACE_COMPARE), new ArrayList<>(controller.get().stepQueue));

        // Recreated with no step saved (before the first step or after the last): the Intent's flow starts over.
        TrustVisionActivity restarted = Flows.launch(host, new VerificationOptions.Builder()
                .setFlowType(ModeType.LIVENESS), events).setup(new Bundle()).get();
        assertTrue(shown(restarted) instanceof LivenessFragment);
    }

    /** Starts the flow through SdkEntry.launch, as if recreated at savedStep when one is given. */
    private ActivityController<TrustVisionActivity> launch(ModeType mode, CaptureType savedStep) {
        ActivityController<TrustVisionActivity> controller = Flows.launch(host, new VerificationOptions.Builder()
                .setFlowType(mode).setCardInfo(card).setLivenessMode(VerificationOptions.LivenessMode.PASSIVE), events);
        if (savedStep == null) {
            return controller.setup();
        }
        Bundle saved = new Bundle();
        // The step is stored by ordinal under "currentStep", the key the recreated activity reads.
        saved.putInt("currentStep", savedStep.ordinal());
        return controller.setup(saved);
    }

    /** A QR code of the text, or a noisy grey picture. */
    private static Bitmap image(String qr, int seed) {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // Seeded so a given seed always gives the same picture, while different seeds give
        // distinct uploads.
        Random random = new Random(seed);
        try {
            BitMatrix matrix = qr == null ? null : new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    // QR modules are black 0 and background white 255; noise values run from 40 to
                    // 215.
                    int v = matrix == null ? 40 + random.nextInt(176) : matrix.get(x, y) ? 0 : 255;
                    bitmap.setPixel(x, y, Color.rgb(v, v, v));
                }
            }
        } catch (Exception e) {
            // The encoder's checked exception becomes a test failure.
            throw new AssertionError(e);
        }
        return bitmap;
    }

    private static JsonObject json(Object o) {
        // Gson reads fields directly, so it exposes values with no public getter.
        return new Gson().toJsonTree(o).getAsJsonObject();
    }
}
