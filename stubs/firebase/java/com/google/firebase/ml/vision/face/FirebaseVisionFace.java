// Plain stand-in for Firebase ML Vision's detected face, for tests and local runs (not the real
// library).
package com.google.firebase.ml.vision.face;

import java.util.List;

/**
 * A face with its landmarks and its smile and open-eye probabilities (0..1).
 */
public class FirebaseVisionFace {
    private final List<FirebaseVisionFaceLandmark> landmarks;
    private final float smiling;
    private final float leftEyeOpen;
    private final float rightEyeOpen;

    public FirebaseVisionFace(List<FirebaseVisionFaceLandmark> landmarks, float smiling, float leftEyeOpen,
                              float rightEyeOpen) {
        this.landmarks = landmarks;
        this.smiling = smiling;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
    }

    /**
     * The landmark of this type, or null when the face has none.
     */
    public FirebaseVisionFaceLandmark getLandmark(int type) {
        for (FirebaseVisionFaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == type) {
                return landmark;
            }
        }
        return null;
    }

    public float getSmilingProbability() {
        return smiling;
    }

    public float getLeftEyeOpenProbability() {
        return leftEyeOpen;
    }

    public float getRightEyeOpenProbability() {
        return rightEyeOpen;
    }
}
