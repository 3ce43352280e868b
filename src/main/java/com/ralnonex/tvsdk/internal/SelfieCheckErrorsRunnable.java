/*
 * Shows upload or sanity errors on the selfie check screen. It reveals the error group, lists the
 * errors and hides the spinner.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

import java.util.List;

class SelfieCheckErrorsRunnable implements Runnable {

    final SelfieCheckFragment fragment;
    final List errors;

    SelfieCheckErrorsRunnable(SelfieCheckFragment fragment, List errors) {
        this.fragment = fragment;
        this.errors = errors;
    }

    @Override
    public void run() {
        fragment.errorGroup.setVisibility(View.VISIBLE);
        // A new adapter is set each time, which replaces any previous list.
        fragment.errorsList.setAdapter(new ErrorsAdapter(errors));
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
