/*
 * Info button handler for SuccessActivity. It opens the request info dialog, which lists a message
 * for each part of the result that is present.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;

class SuccessInfoClickListener implements View.OnClickListener {
    final SuccessActivity activity;

    SuccessInfoClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRequestInfoDialog();
    }
}
