package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * Forwards any click to the owning screen's retry and ignores the clicked view.
 */
class RetryClickListener2 implements View.OnClickListener {

    final LivenessResultScreen owner;

    RetryClickListener2(LivenessResultScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retry();
    }
}
