/*
 * Click handler that passes the login tap to the PIN login fragment's PIN check.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class PinLoginClickListener implements View.OnClickListener {
    final PinLoginFragment fragment;

    PinLoginClickListener(PinLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.verifyPin();
    }
}
