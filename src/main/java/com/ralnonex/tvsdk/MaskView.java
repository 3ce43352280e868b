/*
 * Custom ConstraintLayout that reads mask sizing from XML attributes when constructed, and
 * rewrites constraints on its inner mask image and on its parent when applyLayout is called. init
 * inflates the child views and stores the attribute values; applyLayout then chooses width and
 * height percentages and the container aspect ratio by orientation, swapping them for landscape,
 * and sets the background image either directly or rotated. The parent must already contain this
 * view, because the ratio is set in the parent's constraint set under this view's id.
 */
package com.ralnonex.tvsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a camera mask image over a background image, both inflated from LayoutIds.layout_mask_view.
 * Their sizes and aspect ratio come from XML attributes and take effect only when applyLayout is
 * called.
 */
public class MaskView extends ConstraintLayout {

    private static final String TAG = "MaskView";
    private ImageView cameraMaskView;
    private ImageView backgroundView;

    private float percentWidth;
    private float percentHeight;
    private int ratioHeight;
    private int ratioWidth;
    private int backgroundResId;
    private int backgroundInnerViewResId;


    /**
     * Skips init, so no children are inflated, both view fields stay null and the numeric fields
     * stay 0; applyLayout and getImageView rely on the attribute constructors.
     */
    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so the lookups below search this view's own tree.
        View v = inflater.inflate(LayoutIds.layout_mask_view, this, true);
        backgroundView = v.findViewById(ViewIds.iv_id_card_mask_background);
        cameraMaskView = v.findViewById(ViewIds.camera_mask);
        // load attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.MaskView, 0, 0);
        // get percent width
        percentWidth = a.getFloat(Styleables.MaskView_percentWidth, 1f);
        // get percent height
        percentHeight = a.getFloat(Styleables.MaskView_percentHeight, 1f);
        // get background
        backgroundResId = a.getResourceId(Styleables.MaskView_backgroundSrc, 0);
        // get background inner view
        backgroundInnerViewResId = a.getResourceId(Styleables.MaskView_backgroundInnerView, 0);
        // ratio aspect
        ratioWidth = a.getInt(Styleables.MaskView_ratioWidth, 1);
        // Both ratio parts default to 1, giving a square 1:1 container when the attributes are
        // absent.
        ratioHeight = a.getInt(Styleables.MaskView_ratioHeight, 1);
        // Must follow the last read, since the TypedArray cannot be used once recycled.
        a.recycle();
    }

    private void loadBackground() {
        try {
            // backgroundResId is 0 when backgroundSrc was not set; any exception from decoding or
            // rotating lands in the catch below.
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), backgroundResId);
            Bitmap rotate = ImageUtil.rotate(bitmap, 90f);
            backgroundView.setImageBitmap(rotate);
        } catch (Exception e) {
            // Failures are only logged, so the background view keeps whatever image it had and the
            // layout still proceeds.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @SuppressLint("DefaultLocale")
    public void applyLayout(Orientation orientation, ConstraintLayout parent) {
        ConstraintSet maskSet = new ConstraintSet();
        maskSet.clone(this);

        ConstraintSet parentSet = new ConstraintSet();
        parentSet.clone(parent);

        // Landscape swaps both pairs: with percentWidth 0.8, percentHeight 0.5 and ratio 3:4, the
        // mask gets 50% width and 80% height and the container gets ratio "4:3".
        if (orientation == Orientation.LANDSCAPE) {
            // landscape
            maskSet.constrainPercentWidth(cameraMaskView.getId(), percentHeight);
            maskSet.constrainPercentHeight(cameraMaskView.getId(), percentWidth);
            // apply ratio aspect to the container
            parentSet.setDimensionRatio(this.getId(), String.format("%d:%d", ratioHeight, ratioWidth));
            // load background
            loadBackground();
        } else {
            // Portrait shows the resource unrotated and never calls loadBackground.
            backgroundView.setImageResource(backgroundResId);
            // portrait
            maskSet.constrainPercentWidth(cameraMaskView.getId(), percentWidth);
            maskSet.constrainPercentHeight(cameraMaskView.getId(), percentHeight);
            // apply ratio aspect to the container
            parentSet.setDimensionRatio(this.getId(), String.format("%d:%d", ratioWidth, ratioHeight));
        }

        // set background view if need
        if (backgroundInnerViewResId != 0) {
            cameraMaskView.setBackgroundResource(backgroundInnerViewResId);
        }

        // Both sets were cloned from the current layouts at the top, so applying them changes only
        // the percentages and ratio set above; parentSet is keyed by this.getId(), so this view
        // needs an id inside parent.
        maskSet.applyTo(this);
        parentSet.applyTo(parent);

    }

    /**
     * Returns the mask image view, not the background view; it is null when the single-argument
     * constructor was used.
     */
    public ImageView getImageView() {
        return cameraMaskView;
    }

    public enum Orientation {
        LANDSCAPE,
        PORTRAIT
    }

}
