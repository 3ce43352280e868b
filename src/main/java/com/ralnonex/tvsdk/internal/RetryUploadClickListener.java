/*
 * Click handler that retries the ID card upload: it clears the paused flag, disables confirm and
 * resets state, then shows progress and uploads the card again.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class RetryUploadClickListener implements View.OnClickListener {
    final IdConfirmFragment fragment;

    RetryUploadClickListener(IdConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPaused = false;
        fragment.confirmButton.setEnabled(false);
        fragment.resetState();
        fragment.showProgress();
        fragment.uploadCard();
    }
}
