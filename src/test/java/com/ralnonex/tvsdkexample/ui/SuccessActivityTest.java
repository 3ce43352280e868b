/*
 * Renders SuccessActivity from an SdkResult passed as the TV_RESULT extra and checks which
 * sections appear. One result fills every section except the back ID image. A second result, built
 * with no setters, checks that every section is hidden. The info button opens a dialog whose rows
 * follow the same presence rules.
 */
package com.ralnonex.tvsdkexample.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnonex.tvsdk.CardInfoResult;
import com.ralnonex.tvsdk.FaceCompareResult;
import com.ralnonex.tvsdk.ImageUtil;
import com.ralnonex.tvsdk.LivenessResult;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.SdkResult;
import com.ralnonex.tvsdk.internal.CardInfo;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

    /**
     * Puts the result in the launching intent under TV_RESULT and runs the activity through setup,
     * so its views are bound when it is returned.
     */
    private static SuccessActivity show(SdkResult result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessActivity.class);
        return Robolectric.buildActivity(SuccessActivity.class, intent.putExtra("TV_RESULT", result))
                .setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPresentSectionsHidesAbsentOnesAndOpensRequestIds() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // The images are saved through ImageUtil.saveBitmap, and what it returns is set on the
        // result. The card info is a passport without a back side, and no back image is given.
        SdkResult result = new SdkResult.SdkResultBuilder()
                .setRequestId(ImageUtil.saveBitmap(context, image, "selfie.png"))
                .setIdImageId(ImageUtil.saveBitmap(context, image, "id.png"))
                .setInternalResult(new CardInfo("vn.passport", "Passport", false,
                        CardInfo.CardOrientation.VERTICAL))
                .setLivenessResult(new LivenessResult.LivenessBuilder().setLive(true).build())
                .setFaceCompareResult(new FaceCompareResult.FaceCompareBuilder()
                        .setStatus(FaceCompareResult.MatchStatus.UNSURE).build())
                .setCardInfoResult(new CardInfoResult.CardInfoBuilder()
                        .addField(new CardInfoResult.CardField("Name", "A B"))
                        .addField(new CardInfoResult.CardField(null, "raw")).build())
                .setPrimaryResult(new SanityResult.SanityBuilder().setSanityPassed(true).build())
                .setSecondaryResult(new SanityResult.SanityBuilder().setSanityError("blurry").build())
                .build();
        SuccessActivity activity = show(result);
        View screen = activity.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_selfie).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_id_front).getVisibility());
        // No back image was set, so the back view is GONE while the selfie and front views show.
        assertEquals(View.GONE, activity.findViewById(R.id.view_id_back).getVisibility());
        assertEquals("Passed", text(screen, R.id.liveness_text_view));
        // An UNSURE match status is shown as "Failed", not as a separate third state.
        assertEquals("Failed", text(screen, R.id.face_matching_text_view));
        // A passed sanity result shows the sanity_good string; a failed one shows its error text,
        // here "blurry".
        assertEquals(activity.getString(R.string.sanity_good), text(screen, R.id.selfie_sanity_text_view));
        assertEquals("blurry", text(screen, R.id.id_sanity_text_view));
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_ocr).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The second OCR field has a null title, so its row hides the title view and shows just
        // the value "raw".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ocr_title).getVisibility());
        assertEquals("raw", text(row, R.id.ocr_text));

        // The info dialog shows the liveness row because this result has a liveness result.
        activity.findViewById(R.id.btn_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.row_liveness).getVisibility());

        SuccessActivity empty = show(new SdkResult.SdkResultBuilder().build());
        for (int id : new int[] {R.id.view_selfie, R.id.view_id_front, R.id.view_id_back,
                R.id.layout_liveness, R.id.layout_face_matching, R.id.layout_selfie_sanity,
                R.id.layout_id_sanity}) {
            assertEquals(View.GONE, empty.findViewById(id).getVisibility());
        }
        // With no card fields, the OCR layout is INVISIBLE rather than GONE, unlike the other
        // sections, so it still takes up space.
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.layout_ocr).getVisibility());
        empty.findViewById(R.id.btn_info).performClick();
        Dialog emptyDialog = ShadowDialog.getLatestDialog();
        // In the empty result's dialog, the OCR, liveness and face matching rows are all hidden.
        for (int id : new int[] {R.id.row_ocr, R.id.row_liveness, R.id.row_face_matching}) {
            assertEquals(View.GONE, emptyDialog.findViewById(id).getVisibility());
        }
    }
}
