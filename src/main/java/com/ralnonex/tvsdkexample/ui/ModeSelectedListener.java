/*
 * Stores the chosen verification mode on HomeActivity and shows or hides the card-type and
 * liveness spinners to match the inputs that mode uses.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralnonex.tvsdk.VerificationOptions;

class ModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final HomeActivity activity;

    ModeSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedMode = activity.modes.get(position);
        // LIVENESS hides the card type and FULL shows it. Both branches fall through to the final
        // line, which shows the liveness spinner.
        if (activity.selectedMode == VerificationOptions.ModeType.LIVENESS) {
            activity.cardTypeSpinner.setVisibility(View.GONE);
        } else if (activity.selectedMode == VerificationOptions.ModeType.FULL) {
            activity.cardTypeSpinner.setVisibility(View.VISIBLE);
        } else if (activity.selectedMode == VerificationOptions.ModeType.FACE_LOGIN) {
            activity.cardTypeSpinner.setVisibility(View.GONE);
            activity.livenessSpinner.setVisibility(View.GONE);
            return;
        } else {
            // Any other mode shows only the card-type spinner.
            activity.cardTypeSpinner.setVisibility(View.VISIBLE);
            activity.livenessSpinner.setVisibility(View.GONE);
            return;
        }
        // Reached only from the LIVENESS and FULL branches.
        activity.livenessSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
