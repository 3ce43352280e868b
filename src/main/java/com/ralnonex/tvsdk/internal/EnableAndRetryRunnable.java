package com.ralnonex.tvsdk.internal;

/**
 * Re-enables confirm and hides progress before retrying the upload.
 */
class EnableAndRetryRunnable implements Runnable {
    final IdConfirmFragment owner;

    EnableAndRetryRunnable(IdConfirmFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.confirmButton.setEnabled(true);
        owner.hideProgress();
        owner.retryUpload();
    }
}
