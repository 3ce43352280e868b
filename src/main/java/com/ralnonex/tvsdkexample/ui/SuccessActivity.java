/*
 * Shows the outcome of a verification run. The SdkResult carried in the launching intent drives
 * six sections: images, liveness, face matching, card info fields and two sanity checks. Each
 * section is hidden when its part of the result is null. initViews looks up the views, reads the
 * result and fills every section through updateAll. onCreate then wires the back and info buttons,
 * and the info button opens a dialog with a message for each check.
 */
package com.ralnonex.tvsdkexample.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.BaseActivity;

import com.ralnonex.tvsdk.FaceCompareResult;
import com.ralnonex.tvsdk.ImageUtil;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.SdkResult;
import com.ralnonex.tvsdk.internal.CardInfo;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

public class SuccessActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton infoButton;
    private ConstraintLayout imageLayer;
    private ImageView selfieImage;
    private ImageView frontIdImage;
    private ImageView backIdImage;
    private RelativeLayout selfieLayout;
    private RelativeLayout idFrontLayout;
    private RelativeLayout idBackLayout;
    private ImageView livenessIcon;
    private ImageView faceMatchingIcon;
    private ImageView qrIcon;
    private TextView livenessText;
    private TextView faceMatchingText;
    private TextView qrText;
    private LinearLayout qrLayout;
    /**
     * Deserialized from the "TV_RESULT" extra that HomeSdkCallback sets. Every update method and
     * the info dialog read this field, so it must be set before updateAll runs.
     */
    SdkResult result;
    private Paint strokePaint;
    private ListView resultList;
    private LinearLayout faceMatchingLayout;
    private LinearLayout selfieSanityLayout;
    private LinearLayout livenessLayout;
    private LinearLayout idSanityLayout;
    private ImageView selfieSanityIcon;
    private ImageView idSanityIcon;
    private TextView selfieSanityText;
    private TextView idSanityText;
    private Group ocrGroup;


    @Override
    protected void initViews() {
        // This has to come first, because updateAll at the end of this method reads result.
        result = (SdkResult) getIntent().getSerializableExtra("TV_RESULT");
        infoButton = findViewById(R.id.btn_info);
        frontIdImage = findViewById(R.id.id_image_view_front);
        backIdImage = findViewById(R.id.id_image_view_back);
        resultList = findViewById(R.id.listview);
        selfieImage = findViewById(R.id.selfie_image_view);
        livenessIcon = findViewById(R.id.ic_liveness_image_view);
        faceMatchingIcon = findViewById(R.id.ic_matching_image_view);
        qrIcon = findViewById(R.id.ic_qr_image_view);
        livenessText = findViewById(R.id.liveness_text_view);
        faceMatchingText = findViewById(R.id.face_matching_text_view);
        qrText = findViewById(R.id.qr_text_view);
        qrLayout = findViewById(R.id.qr_layout);
        imageLayer = findViewById(R.id.image_layer);
        selfieLayout = findViewById(R.id.view_selfie);
        idBackLayout = findViewById(R.id.view_id_back);
        idFrontLayout = findViewById(R.id.view_id_front);
        faceMatchingLayout = findViewById(R.id.layout_face_matching);
        livenessLayout = findViewById(R.id.layout_liveness);
        ocrGroup = findViewById(R.id.layout_ocr);
        selfieSanityLayout = findViewById(R.id.layout_selfie_sanity);
        idSanityLayout = findViewById(R.id.layout_id_sanity);
        idSanityIcon = findViewById(R.id.ic_id_sanity_image_view);
        selfieSanityIcon = findViewById(R.id.ic_selfie_sanity_image_view);
        selfieSanityText = findViewById(R.id.selfie_sanity_text_view);
        idSanityText = findViewById(R.id.id_sanity_text_view);
        backButton = findViewById(R.id.btn_back);
        // Runs only after all the lookups above, since the update methods write to these view
        // fields.
        updateAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // backButton and infoButton are assigned in initViews, so setupListeners must run after
        // super.onCreate has produced them.
        super.onCreate(savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#3F7CB5"));
        strokePaint.setStrokeWidth(2f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        backButton.setOnClickListener(new SuccessBackClickListener(this));
        infoButton.setOnClickListener(new SuccessInfoClickListener(this));
    }

    /**
     * Sizes the image area from the document orientation. The orientation is VERTICAL when
     * result.getInternalResult() is null.
     */
    private void updateImages() {
        // Any of these loads can give null, and showImage then hides that image's frame. The
        // selfie comes from getRequestId, the front image from getIdImageId and the back image
        // from getFaceImageId.
        Bitmap selfieBitmap = ImageUtil.load(result.getRequestId());
        Bitmap frontBitmap = ImageUtil.load(result.getIdImageId());
        Bitmap backBitmap = ImageUtil.load(result.getFaceImageId());
        ConstraintLayout layer = findViewById(R.id.id_image_layer);
        // set1 edits the outer id_image_layer and gives its child imageLayer a height ratio. set2
        // edits imageLayer itself and sizes its two id frames.
        ConstraintSet set1 = new ConstraintSet();
        set1.clone(layer);
        ConstraintSet set2 = new ConstraintSet();
        set2.clone(imageLayer);
        CardInfo.CardOrientation orientation = CardInfo.CardOrientation.VERTICAL;
        if (result.getInternalResult() != null) {
            orientation = result.getInternalResult().getOrientation();
        }
        // In "H, 8:2" the height is derived from the width, so an imageLayer 800px wide becomes
        // 200px tall. In "W, 3:2" the width is derived from the height, so a 200px-tall frame
        // becomes 300px wide. VERTICAL uses a taller 7:3 strip with upright 2:3 frames.
        if (orientation == CardInfo.CardOrientation.HORIZONTAL) {
            set1.setDimensionRatio(imageLayer.getId(), "H, 8:2");
            set2.setDimensionRatio(idFrontLayout.getId(), "W, 3:2");
            set2.setDimensionRatio(idBackLayout.getId(), "W, 3:2");
        } else {
            set1.setDimensionRatio(imageLayer.getId(), "H, 7:3");
            set2.setDimensionRatio(idFrontLayout.getId(), "W, 2:3");
            set2.setDimensionRatio(idBackLayout.getId(), "W, 2:3");
        }
        // A ConstraintSet only affects the direct children of the layout it is applied to, which
        // is why each set goes to the layout it was cloned from.
        set2.applyTo(imageLayer);
        set1.applyTo(layer);
        showImage(selfieImage, selfieLayout, selfieBitmap);
        showImage(frontIdImage, idFrontLayout, frontBitmap);
        showImage(backIdImage, idBackLayout, backBitmap);
        layer.requestLayout();
        imageLayer.requestLayout();
    }

    /**
     * Hidden entirely when the result has no liveness part. Otherwise isLive chooses between
     * "Passed" with the success icon and "Failed" with the error icon.
     */
    private void updateLiveness() {
        if (result.getLivenessResult() != null) {
            livenessLayout.setVisibility(View.VISIBLE);
            boolean liveness = result.getLivenessResult().isLive();
            livenessText.setText(liveness ? "Passed" : "Failed");
            livenessIcon.setImageDrawable(getResources().getDrawable(
                    liveness ? R.drawable.ic_success : R.drawable.icon_error));
        } else {
            livenessLayout.setVisibility(View.GONE);
        }
    }

    private void updateFaceMatching() {
        if (result.getFaceCompareResult() != null) {
            faceMatchingLayout.setVisibility(View.VISIBLE);
            // Any status other than MATCHED is shown as failed.
            boolean status = FaceCompareResult.MatchStatus.MATCHED == result.getFaceCompareResult().getStatus();
            faceMatchingIcon.setImageDrawable(getResources().getDrawable(
                    status ? R.drawable.ic_success : R.drawable.icon_error));
            faceMatchingText.setText(status ? "Matched" : "Failed");
        } else {
            faceMatchingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The frame and the bitmap are shown only for a non-null bitmap, and a null hides the whole
     * surrounding layout. setClipToOutline clips the bitmap to the view's outline shape.
     */
    private void showImage(ImageView imageView, RelativeLayout layout, Bitmap bitmap) {
        int visibility = View.GONE;
        if (bitmap != null) {
            visibility = View.VISIBLE;
            imageView.setClipToOutline(true);
            imageView.setImageBitmap(bitmap);
        }
        layout.setVisibility(visibility);
    }

    private void updateOcr() {
        if (result.getCardInfoResult() == null) {
            // INVISIBLE rather than GONE keeps the group's space in the layout.
            ocrGroup.setVisibility(View.INVISIBLE);
        } else {
            ocrGroup.setVisibility(View.VISIBLE);
            // With card info present but null fields, the group is shown and the list gets no
            // adapter.
            if (result.getCardInfoResult().getFields() != null) {
                IdListAdapter idListAdapter = new IdListAdapter(this, result.getCardInfoResult().getFields());
                resultList.setAdapter(idListAdapter);
            }
        }
    }

    /**
     * A pass shows the fixed "good" string. A failure shows the text from getError(), which may be empty.
     */
    private void updateSelfieSanity() {
        // The primary result feeds the selfie row, and updateIdSanity uses the secondary result
        // for the id row.
        SanityResult selfieSanity = result.getPrimaryResult();
        if (selfieSanity != null) {
            selfieSanityLayout.setVisibility(View.VISIBLE);
            selfieSanityIcon.setImageDrawable(getResources().getDrawable(
                    selfieSanity.isPassed() ? R.drawable.ic_success : R.drawable.icon_error));
            selfieSanityText.setText(selfieSanity.isPassed() ? getString(R.string.sanity_good) : selfieSanity.getError());
        } else {
            selfieSanityLayout.setVisibility(View.GONE);
        }
    }

    private void updateIdSanity() {
        // Applies the same rules as updateSelfieSanity to the id row, using the secondary result.
        SanityResult idSanity = result.getSecondaryResult();
        if (idSanity != null) {
            idSanityLayout.setVisibility(View.VISIBLE);
            idSanityIcon.setImageDrawable(getResources().getDrawable(
                    idSanity.isPassed() ? R.drawable.ic_success : R.drawable.icon_error));
            idSanityText.setText(idSanity.isPassed() ? getString(R.string.sanity_good) : idSanity.getError());
        } else {
            idSanityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The six steps each write to their own views, so none depends on another's output.
     */
    private void updateAll() {
        updateImages();
        updateLiveness();
        updateFaceMatching();
        updateOcr();
        updateSelfieSanity();
        updateIdSanity();
    }

    /**
     * Package-private so that SuccessInfoClickListener can call it. A row is hidden when its part
     * of the result is null. Otherwise the row shows the raw card text or that part's message.
     */
    final void showRequestInfoDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_request_infos, null);
        if (result.getCardInfoResult() == null) {
            dialogView.findViewById(R.id.row_ocr).setVisibility(View.GONE);
        } else {
            ((TextView) dialogView.findViewById(R.id.tv_ocr_id)).setText(result.getCardInfoResult().getRawText());
        }
        if (result.getLivenessResult() == null) {
            dialogView.findViewById(R.id.row_liveness).setVisibility(View.GONE);
        } else {
            ((TextView) dialogView.findViewById(R.id.tv_liveness_id)).setText(result.getLivenessResult().getMessage());
        }
        if (result.getFaceCompareResult() == null) {
            dialogView.findViewById(R.id.row_face_matching).setVisibility(View.GONE);
        } else {
            ((TextView) dialogView.findViewById(R.id.tv_face_matching_id)).setText(result.getFaceCompareResult().getMessage());
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        dialog.setTitle("Request Id");
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
