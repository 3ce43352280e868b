/*
 * Runnable that the selfie sanity callback's error path posts to the handler, so the error list is
 * shown on that callback's screen.
 */
package com.ralnonex.tvsdk.internal;

import java.util.List;

class ErrorDispatchRunnable implements Runnable {
    final SelfieSanityCallback callback;
    final List errors;

    ErrorDispatchRunnable(SelfieSanityCallback callback, List errors) {
        this.callback = callback;
        this.errors = errors;
    }

    @Override
    public void run() {
        callback.screen.showErrors(errors);
    }
}
