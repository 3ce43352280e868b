/*
 * Counts acquire calls and runs an optional callback whenever a release leaves the count at zero
 * or below, again on each extra release past zero.
 */
package com.ralnonex.tvsdk.internal;

public class RefCounter {

    private int count = 0;
    private Runnable onZero;

    public RefCounter() {
        count = 0;
    }

    private void notifyIfZero() {
        if (count <= 0) {
            // Read once into a local, so check and run share one reference.
            Runnable callback = onZero;
            if (callback != null) {
                callback.run();
            }
        }
    }

    public synchronized void reset() {
        count = 0;
    }

    public void setOnZeroCallback(Runnable callback) {
        onZero = callback;
    }

    public synchronized void acquire() {
        count++;
    }

    public synchronized void release() {
        count--;
        notifyIfZero();
    }
}
