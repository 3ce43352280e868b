package com.ralnonex.tvsdk.internal;

/**
 * Keeps the liveness screen's upright flag at whether the phone is held upright; the screen warns
 * while it is not.
 */
class OrientationCallback implements OrientationDetector.OrientationListener {

    final LivenessFragment owner;

    OrientationCallback(LivenessFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onOrientation(boolean flat, boolean flatUp) {
        owner.upright = !flat;
    }
}
