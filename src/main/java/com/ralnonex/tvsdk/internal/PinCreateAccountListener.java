/*
 * Click handler that passes the create-account tap to the PIN login fragment, which clears saved
 * data and opens registration.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class PinCreateAccountListener implements View.OnClickListener {
    final PinLoginFragment fragment;

    PinCreateAccountListener(PinLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.createAccount();
    }
}
