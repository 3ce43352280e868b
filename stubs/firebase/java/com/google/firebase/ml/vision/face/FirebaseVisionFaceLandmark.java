// Plain stand-in for Firebase ML Vision's face landmark, for tests and local runs (not the real
// library).
package com.google.firebase.ml.vision.face;

import com.google.firebase.ml.vision.common.FirebaseVisionPoint;

/**
 * One point of a face; the types are the library's (0 mouth bottom .. 11 mouth right).
 */
public class FirebaseVisionFaceLandmark {
    private final int type;
    private final FirebaseVisionPoint position;

    public FirebaseVisionFaceLandmark(int type, FirebaseVisionPoint position) {
        this.type = type;
        this.position = position;
    }

    public int getLandmarkType() {
        return type;
    }

    public FirebaseVisionPoint getPosition() {
        return position;
    }
}
