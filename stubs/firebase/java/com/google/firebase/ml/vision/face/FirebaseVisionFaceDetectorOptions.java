// Plain stand-in for Firebase ML Vision's face detector options, for tests and local runs (not the
// real library).
package com.google.firebase.ml.vision.face;

/**
 * The stand-in detector reports the faces it was handed whatever the options ask, so they hold
 * nothing.
 */
public class FirebaseVisionFaceDetectorOptions {

    public static class Builder {
        public Builder setMinFaceSize(float proportion) {
            return this;
        }

        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions();
        }
    }
}
