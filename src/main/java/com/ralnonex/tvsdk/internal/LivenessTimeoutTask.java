package com.ralnonex.tvsdk.internal;

import app.api.VerificationSdk;

/**
 * When run, cancels all VerificationSdk work and then finishes the fragment with a failed result.
 */
class LivenessTimeoutTask implements Runnable {

    final FaceLoginCheckFragment fragment;

    LivenessTimeoutTask(FaceLoginCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VerificationSdk.cancelAll();
        fragment.finishWithResult(false);
    }
}
