// Plain stand-in for Firebase ML Vision's image, for tests and local runs (not the real library).
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.Image;

/**
 * An upright picture for the face detector.
 */
public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    /**
     * Converts a YUV_420_888 camera frame at once, since the camera reuses the frame's buffers, and
     * turns it upright by rotation quarter turns clockwise (0..3).
     */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float lum = sample(planes[0], x, y);
                float u = sample(planes[1], x / 2, y / 2) - 128;
                float v = sample(planes[2], x / 2, y / 2) - 128;
                argb[y * width + x] = Color.rgb(clamp(lum + 1.402f * v), clamp(lum - 0.344f * u - 0.714f * v),
                        clamp(lum + 1.772f * u));
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation * 90);
        Bitmap frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        return new FirebaseVisionImage(Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true));
    }

    private static int sample(Image.Plane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
