/*
 * Shows liveness verification errors in the fragment's error list, run on the handler after
 * VerifyCallback.onError.
 */
package com.ralnonex.tvsdk.internal;

import java.util.List;

class VerifyErrorRunnable implements Runnable {
    final VerifyCallback owner;
    final List errors;

    VerifyErrorRunnable(VerifyCallback owner, List errors) {
        this.owner = owner;
        this.errors = errors;
    }

    public void run() {
        owner.fragment.showErrors(errors);
    }
}
