/*
 * Click handler for closing; like the back button, it calls the back handling of the screen's
 * activity.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final FaceConfirmationFragment screen;

    CloseButtonListener(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.activity.onBackPressed();
    }
}
