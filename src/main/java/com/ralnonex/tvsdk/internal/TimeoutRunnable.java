/*
 * Runs on the UI thread after the timeout fires and makes the activity submit its result.
 */
package com.ralnonex.tvsdk.internal;

class TimeoutRunnable implements Runnable {

    final TimeoutTask task;

    TimeoutRunnable(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.submitResult();
    }
}
