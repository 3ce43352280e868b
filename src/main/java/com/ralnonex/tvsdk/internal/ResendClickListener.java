/*
 * Click handler that restarts the face upload: it resets the screen, blocks confirming and clears
 * the finished flag, then shows progress and uploads again.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final FaceConfirmationFragment screen;

    ResendClickListener(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.reset();
        screen.confirmButton.setEnabled(false);
        screen.finished = false;
        screen.showUploading();
        screen.uploadNext();
    }
}
