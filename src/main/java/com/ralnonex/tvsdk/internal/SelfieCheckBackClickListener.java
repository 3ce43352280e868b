/*
 * Handler for the try-again button on the selfie check screen. It calls the activity's back
 * navigation, which leaves the error screen.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class SelfieCheckBackClickListener implements View.OnClickListener {

    final SelfieCheckFragment fragment;

    SelfieCheckBackClickListener(SelfieCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.onBackPressed();
    }
}
