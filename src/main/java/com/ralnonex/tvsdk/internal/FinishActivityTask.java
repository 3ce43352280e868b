package com.ralnonex.tvsdk.internal;

/**
 * When run, finishes the activity held by the given fragment, so the finish can be posted as a
 * Runnable.
 */
class FinishActivityTask implements Runnable {

    final BaseFragment fragment;

    FinishActivityTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.finish();
    }
}
