/*
 * Click handler that runs the hosting activity's back handling when a view in the ID confirmation
 * fragment is tapped.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final IdConfirmFragment fragment;

    ActivityBackClickListener(IdConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
