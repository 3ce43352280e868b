/*
 * Starts a capture on click: shows the hold dialog and disables the button, so repeated taps are
 * ignored until it is enabled again.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class CaptureButtonListener implements View.OnClickListener {

    final IdDetectorFragment fragment;

    CaptureButtonListener(IdDetectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showHoldDialog();
        fragment.captureButton.setEnabled(false);
        fragment.cameraView.takePicture();
    }
}
