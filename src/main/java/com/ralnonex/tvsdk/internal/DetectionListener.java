package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

/**
 * What LivenessDetector reports about the camera frames, on the main thread.
 */
interface DetectionListener {

    /**
     * The frame to keep as the selfie: after the last gesture, or in passive mode once the capture
     * was asked for.
     */
    void onCapturePreview(Bitmap bitmap);

    /**
     * The frame in which the gesture of result was made.
     */
    void onCaptureFrame(LivenessStep result, Bitmap bitmap);

    /**
     * A frame without exactly one face; the message says what is wrong.
     */
    void onCaptureError(String message);

    /**
     * A frame with one face that completed nothing.
     */
    void onLivenessFrame(Bitmap bitmap);
}
