/*
 * Click handler that runs the back handling of the activity held by the face confirmation screen.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final FaceConfirmationFragment screen;

    BackButtonListener(FaceConfirmationFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.activity.onBackPressed();
    }
}
