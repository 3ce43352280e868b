/*
 * Runnable that ends an upload: it clears the uploading flag, submits the result, then re-enables
 * confirm and hides the upload indicator.
 */
package com.ralnonex.tvsdk.internal;

class ResumeRunnable implements Runnable {
    final FaceConfirmationFragment screen;

    ResumeRunnable(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.uploading = false;
        screen.submitResult();
        screen.confirmButton.setEnabled(true);
        screen.hideUploading();
    }
}
