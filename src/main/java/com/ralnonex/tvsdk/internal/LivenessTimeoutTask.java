package com.ralnonex.tvsdk.internal;

import app.api.VerificationSdk;

class LivenessTimeoutTask implements Runnable {

    final LivenessFragment2 fragment;

    LivenessTimeoutTask(LivenessFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VerificationSdk.cancelAll();
        fragment.finishWithResult(false);
    }
}
