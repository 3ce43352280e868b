package com.ralnonex.tvsdk.internal;

import app.api.TrustingSdk;

class LivenessTimeoutTask implements Runnable {

    final LivenessFragment2 fragment;

    LivenessTimeoutTask(LivenessFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TrustingSdk.cancelAll();
        fragment.finishWithResult(false);
    }
}
