/*
 * Shows a short toast with the given message when run; showToast posts it to the UI thread.
 */
package com.ralnonex.tvsdk.internal;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final BaseFragment fragment;
    final String message;

    ToastRunnable(BaseFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // The fragment's activity is looked up at run time and used as the toast's context.
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
