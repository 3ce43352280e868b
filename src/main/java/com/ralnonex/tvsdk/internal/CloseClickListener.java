/*
 * Click handler for a screen's close button. It finishes the host activity, which ends the whole
 * flow.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    CloseClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
