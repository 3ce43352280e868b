package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * Finishes the host activity, which closes the whole flow.
 */
class CloseClickListener implements View.OnClickListener {

    final BaseFragment activity;

    CloseClickListener(BaseFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }
}
