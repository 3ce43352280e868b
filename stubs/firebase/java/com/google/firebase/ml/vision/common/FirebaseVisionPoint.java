// Plain stand-in for Firebase ML Vision's point, for tests and local runs (not the real library).
package com.google.firebase.ml.vision.common;

/**
 * A position in image pixels.
 */
public class FirebaseVisionPoint {
    private final Float x;
    private final Float y;

    public FirebaseVisionPoint(Float x, Float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }
}
