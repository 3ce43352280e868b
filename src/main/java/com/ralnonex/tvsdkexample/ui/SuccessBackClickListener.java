/*
 * Back button handler for SuccessActivity. Finishing the activity closes the result screen and
 * returns to the screen beneath it.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;

class SuccessBackClickListener implements View.OnClickListener {
    final SuccessActivity activity;

    SuccessBackClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
