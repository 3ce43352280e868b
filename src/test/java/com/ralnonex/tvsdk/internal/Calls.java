/*
 * Test callback that records the single success or error a back-end call delivers and lets the
 * test wait up to 10 seconds for it. A latch of one is released by either callback, and the fields
 * are volatile so the waiting thread sees them.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** One awaited answer of a back-end call. */
final class Calls<T> implements TVCallback<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T data;
    private volatile List<TVApiError> errors;

    @Override
    public void onSuccess(T data) {
        this.data = data;
        done.countDown();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        this.errors = errors;
        done.countDown();
    }

    T data() throws InterruptedException {
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        // On failure the message is the first error code, so the test output shows why the call
        // failed.
        assertNull(errors == null ? null : errors.get(0).getCode(), errors);
        assertNotNull(data);
        return data;
    }

    TVApiError error() throws InterruptedException {
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        assertNotNull(errors);
        return errors.get(0);
    }
}
