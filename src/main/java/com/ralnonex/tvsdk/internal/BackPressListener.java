/*
 * Click handler that sends a back press to the owner's activity, then adds one to its shared
 * attemptCount.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class BackPressListener implements View.OnClickListener {

    final LivenessResultScreen owner;

    BackPressListener(LivenessResultScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
        owner.state.attemptCount++;
    }
}
