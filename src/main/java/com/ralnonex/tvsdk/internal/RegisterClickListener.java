package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * On each click, creates a new CapturePreviewFragment and adds it through the register fragment's
 * addFragment.
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterFragment fragment;

    RegisterClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CapturePreviewFragment nextFragment = new CapturePreviewFragment();

        fragment.addFragment(nextFragment);
    }
}
