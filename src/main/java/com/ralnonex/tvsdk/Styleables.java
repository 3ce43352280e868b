/*
 * Re-exports the MaskView styleable attribute array and its indexes from R.styleable.
 */
package com.ralnonex.tvsdk;

/**
 * Resource ids for custom view attributes.
 */
public final class Styleables {
    /**
     * Pass this array to obtainStyledAttributes; the int fields below index into the TypedArray it
     * returns and are not attribute ids.
     */
    public static final int[] MaskView = R.styleable.MaskView;
    public static final int MaskView_backgroundInnerView = R.styleable.MaskView_backgroundInnerView;
    public static final int MaskView_backgroundSrc = R.styleable.MaskView_backgroundSrc;
    public static final int MaskView_percentHeight = R.styleable.MaskView_percentHeight;
    public static final int MaskView_percentWidth = R.styleable.MaskView_percentWidth;
    public static final int MaskView_ratioHeight = R.styleable.MaskView_ratioHeight;
    public static final int MaskView_ratioWidth = R.styleable.MaskView_ratioWidth;
}
