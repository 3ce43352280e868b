package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * The continue button takes the next camera bitmap as the capture.
 */
class ContinueClickListener implements View.OnClickListener {

    final CapturePreviewFragment fragment;

    ContinueClickListener(CapturePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.capture();
    }
}
