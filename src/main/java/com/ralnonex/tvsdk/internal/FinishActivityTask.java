package com.ralnonex.tvsdk.internal;

class FinishActivityTask implements Runnable {

    final LivenessResult fragment;

    FinishActivityTask(LivenessResult fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.finish();
    }
}
