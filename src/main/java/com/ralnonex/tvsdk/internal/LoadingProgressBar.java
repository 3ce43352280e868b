/*
 * An ImageView that shows the loading drawable and spins it with the rotate animation while it is
 * visible. Every constructor chains to the four-argument one, so setup runs once per instance and
 * starts the rotation at creation. setVisibility restarts the animation each time the view becomes
 * VISIBLE and clears it for any other visibility.
 */
package com.ralnonex.tvsdk.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralnonex.tvsdk.Animations;
import com.ralnonex.tvsdk.Drawables;

@SuppressLint("AppCompatCustomView")
public class LoadingProgressBar extends ImageView {

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup();
    }

    private void setup() {
        setImageResource(Drawables.loading_image);
        Animation rotation = AnimationUtils.loadAnimation(getContext(), Animations.rotate_animation);
        startAnimation(rotation);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {

            // The animation is reloaded and started anew each time, because clearAnimation in the
            // other branch drops the running one.
            Animation rotation = AnimationUtils.loadAnimation(getContext(), Animations.rotate_animation);
            startAnimation(rotation);

        } else {
            clearAnimation();
        }
    }
}
