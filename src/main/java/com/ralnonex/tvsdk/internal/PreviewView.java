/*
 * A TextureView that keeps its measured size at a chosen aspect ratio, either fitting inside the
 * space it is given or covering it. setSize stores the ratio and asks for a new layout, and
 * onMeasure applies it. With a zero width or height ratio, the view simply takes the measured spec
 * sizes.
 */
package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class PreviewView extends TextureView {

    // These are the ratios that we want the preview to be.
    private int width = 0;
    private int height = 0;
    private boolean stretchToFill = false;

    public PreviewView(final Context context) {
        this(context, null);
    }

    public PreviewView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the aspect ratio of this view.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setSize(int width, int height) {
        // Zero is allowed and turns the ratio off; only negative values throw.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        // An unchanged ratio skips requestLayout.
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == this.width || 0 == this.height) {
            setMeasuredDimension(width, height);
        } else {
            if (stretchToFill ?
                    width > height * this.width / this.height : width < height * this.width / this.height) {
                setMeasuredDimension(width, width * this.height / this.width);
            } else {
                setMeasuredDimension(height * this.width / this.height, height);
            }
        }
    }

    public void setStretchToFill(boolean stretchToFill) {
        // No layout is requested here; the new mode takes effect on the next measure pass.
        this.stretchToFill = stretchToFill;
    }
}
