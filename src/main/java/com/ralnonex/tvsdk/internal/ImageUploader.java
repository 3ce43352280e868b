/*
 * Uploads a bitmap in two stages. An AsyncTask compresses it off the main thread, then the
 * listener sends the bytes through the SDK with the caller's id, extras and callback.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.tvsdk.ImageUtil;

import java.util.Map;

class ImageUploader {
    static void upload(Bitmap bitmap, String imageId, Map<String, String> map, final TVCallback<TVUploadImageResponse> callback) {
        UploadTask uploadTask = new UploadTask(new ImageUploadCallback(imageId, map, callback));
        // Must be called on the main thread, as AsyncTask requires. Only the first bitmap passed
        // to the task is used.
        uploadTask.execute(bitmap);
    }

    static class UploadTask extends AsyncTask<Bitmap, Void, byte[]> {
        private ByteArrayListener listener;

        UploadTask(ByteArrayListener onDataReadyListener) {
            this.listener = onDataReadyListener;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            // Runs on the main thread after compression. The result is passed on as it is, even if
            // it is null.
            listener.onBytesReady(bytes);
            super.onPostExecute(bytes);
        }

        @Override
        protected byte[] doInBackground(Bitmap... params) {
            return ImageUtil.compressToBytes(params[0]);
        }
    }

    interface ByteArrayListener {
        void onBytesReady(byte[] bytes);
    }
}
