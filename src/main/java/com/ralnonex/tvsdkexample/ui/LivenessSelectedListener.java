/*
 * Copies the liveness option the user picks in a spinner into HomeActivity's shared selection
 * state.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.widget.AdapterView;

class LivenessSelectedListener implements AdapterView.OnItemSelectedListener {
    final HomeActivity activity;

    LivenessSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes livenessOptions directly, so the spinner's item order must match
        // that list.
        activity.selectedLiveness = activity.livenessOptions.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
