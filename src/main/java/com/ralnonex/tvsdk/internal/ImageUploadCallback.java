/*
 * Receives the compressed bytes from ImageUploader's background task and starts the SDK upload
 * with the given image id, extras and result callback.
 */
package com.ralnonex.tvsdk.internal;

import app.api.VerificationSdk;
import com.ralnonex.apisdk.data.TVCallback;

import java.util.Map;

final class ImageUploadCallback implements ImageUploader.ByteArrayListener {

    final TVCallback callback;
    final Map extras;
    final String imageId;

    ImageUploadCallback(String imageId, Map extras, TVCallback callback) {
        this.imageId = imageId;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public void onBytesReady(byte[] bytes) {
        // Called from onPostExecute, so it runs on the main thread.
        VerificationSdk.getInstance().uploadImage(bytes, this.imageId, this.extras, this.callback);
    }
}
