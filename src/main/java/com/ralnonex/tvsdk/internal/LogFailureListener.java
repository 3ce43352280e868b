/*
 * Handles a task failure by printing the exception's stack trace and doing nothing else.
 */
package com.ralnonex.tvsdk.internal;

import com.google.android.gms.tasks.OnFailureListener;

class LogFailureListener implements OnFailureListener {

    final LivenessDetector detector;

    LogFailureListener(LivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
