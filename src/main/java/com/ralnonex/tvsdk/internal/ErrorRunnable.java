/*
 * Runnable that restores the face confirmation screen after a failure: it re-enables confirm,
 * hides the upload indicator, then shows the errors.
 */
package com.ralnonex.tvsdk.internal;

import java.util.List;

class ErrorRunnable implements Runnable {
    final FaceConfirmationFragment screen;
    final List errors;

    ErrorRunnable(FaceConfirmationFragment screen, List errors) {
        this.screen = screen;
        this.errors = errors;
    }

    @Override
    public void run() {
        screen.confirmButton.setEnabled(true);
        screen.hideUploading();
        screen.showErrors(errors);
    }
}
