/*
 * Turns a captured ID-card photo into a cropped image for the confirm screen. onBitmap first
 * rotates the bitmap so its long side matches the screen orientation. It then maps the border
 * view's on-screen rectangle into bitmap pixels and crops to it. The crop is named after the card
 * code and side, then handed to a new IdConfirmFragment through the fragment's handler. Errors go
 * to the fragment's error text, and completion plays the border sound.
 */
package com.ralnonex.tvsdk.internal;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;

import com.ralnonex.tvsdk.RawResIds;

class CameraCallback implements ImageCaptureListener {

    final IdDetectorFragment fragment;

    CameraCallback(IdDetectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImage(Image image) {
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        int bmW = bitmap.getWidth();
        int bmH = bitmap.getHeight();

        // bmW must end up as the width of the upright bitmap because it sets the crop scale below;
        // when the bitmap is rotated, its old height becomes the new width.
        if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (bmW < bmH) {
                bmW = bitmap.getHeight();

                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } else {
            if (bmW > bmH) {
                bmW = bitmap.getHeight();

                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }

        // crop the image to fit the captured border
        int cameraWidth = fragment.cameraView.getPreviewView().getWidth();
        int[] cameraPos = new int[2];
        fragment.cameraView.getLocationInWindow(cameraPos);
        int[] idDetectorPos = new int[2];
        fragment.borderView.getLocationInWindow(idDetectorPos);
        // Example: a 1920x1080 shot taken in portrait is turned to 1080x1920, so bmW is 1080. With
        // a 720 px preview width the scale is 1.5, and a border at window x = 40 starts at bitmap
        // x = 60.
        double scale = (double) bmW / cameraWidth;
        int posX = (int) (idDetectorPos[0] * scale);
        int posH = (int) ((idDetectorPos[1] - cameraPos[1]) * scale);
        int scaledWidth = (int) (fragment.borderView.getWidth() * scale);
        int scaledHeight = (int) (fragment.borderView.getHeight() * scale);
        bitmap = Bitmap.createBitmap(bitmap, posX, posH, scaledWidth, scaledHeight);

        IdConfirmFragment confirmFragment = new IdConfirmFragment();
        String side = fragment.backSide ? "back" : "front";
        // Example: card code X on the back side gives "id_card.X.back".
        String itemName = "id_card." + fragment.config.getCardInfo().getCode() + "." + side;
        confirmFragment.setCaptureData(new ImageItem(itemName, bitmap));
        confirmFragment.setAutoConfirm(fragment.backSide);

        fragment.handler.post(new EnableRetryRunnable(this, confirmFragment));
    }

    @Override
    public void onError(String message) {
        fragment.showError(message);
    }

    @Override
    public void onDone() {
        fragment.soundPlayer.play(RawResIds.id_border);
    }
}
