package com.ralnonex.tvsdk;

/**
 * Resource ids for animations.
 */
public final class Animations {
    public static final int rotate_animation = R.anim.rotate_animation;
}
