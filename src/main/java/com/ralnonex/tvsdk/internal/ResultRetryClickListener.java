/*
 * Click handler that calls retry on the owning result screen each time the bound view is clicked.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class ResultRetryClickListener implements View.OnClickListener {

    final LivenessResultScreen owner;

    ResultRetryClickListener(LivenessResultScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.retry();
    }
}
