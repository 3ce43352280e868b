/*
 * Callbacks through which camera code hands back bitmaps, images, completion and error messages.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.media.Image;

/**
 * @hide
 */
interface ImageCaptureListener {
    void onDone();
    void onBitmap(Bitmap bm);
    void onError(String errorMessage);
    void onImage(Image image);
}
