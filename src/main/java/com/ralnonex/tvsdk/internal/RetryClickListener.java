package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * The continue button triggers a still capture on the camera view.
 */
class RetryClickListener implements View.OnClickListener {

    final CapturePreviewFragment fragment;

    RetryClickListener(CapturePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cameraView.capture();
    }
}
