// Plain stand-in for Firebase ML Vision's face detector, for tests and local runs (not the real
// library): it finds the faces that a run or a test hands it, none by default.
package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers every image with the faces last set through {@link #setFaces}.
 */
public class FirebaseVisionFaceDetector {
    private static volatile List<FirebaseVisionFace> faces = Collections.emptyList();

    /**
     * The faces that every detector finds in each image from now on; no argument means no face.
     */
    public static void setFaces(FirebaseVisionFace... found) {
        faces = Collections.unmodifiableList(Arrays.asList(found));
    }

    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        return Tasks.forResult(faces);
    }
}
