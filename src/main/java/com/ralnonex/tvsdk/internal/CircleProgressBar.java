/*
 * Draws a ring whose coloured arc grows with a progress value. setProgress stores the value, asks
 * for a redraw and tells the listener. ProgressTimer animates a bar by calling that same
 * setProgress on each animation frame, so the listener also hears every in-between value.
 */
package com.ralnonex.tvsdk.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class CircleProgressBar extends View {

    interface ProgressListener {
        void onProgressChanged(int progress);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private ProgressListener listener;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The width is 6 dp converted to pixels: at density 2 this gives 12 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(Color.argb(80, 255, 255, 255));
        // The arc copies the track's anti-aliasing, stroke style and width, so only its colour is
        // changed afterwards; this must follow the track setup above.
        arc.set(track);
        arc.setColor(Color.rgb(30, 136, 229));
    }

    /**
     * Tells the listener, if any, of every change.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view. With a 12 px stroke in a
        // 200 px view, the bounds run from 6 to 194.
        float inset = track.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, track);
        // Starting at -90 degrees puts the start at the top, and progress × 3.6 turns 0–100 into
        // 0–360 degrees; 25 gives a 90 degree quarter.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, arc);
    }

    /**
     * Moves a bar's progress to a target over a fixed time; a new target replaces the move under way.
     */
    static class ProgressTimer {
        private final CircleProgressBar bar;
        private final long durationMillis;
        private ValueAnimator animator;

        ProgressTimer(CircleProgressBar bar, long durationMillis) {
            this.bar = bar;
            this.durationMillis = durationMillis;
        }

        void setProgress(int target) {
            if (animator != null) {
                // The earlier animator is cancelled so that two animations never write progress at
                // the same time.
                animator.cancel();
            }
            // Starting from the bar's current progress makes a new target continue from where the
            // ring stands instead of jumping.
            animator = ValueAnimator.ofInt(bar.progress, target);
            animator.setDuration(durationMillis);
            animator.addUpdateListener(update -> bar.setProgress((Integer) update.getAnimatedValue()));
            animator.start();
        }
    }
}
