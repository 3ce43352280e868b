package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * Forwards a click to SignUpFragment.signUp, which checks the inputs and saves them before moving
 * on.
 */
class SignUpClickListener implements View.OnClickListener {

    final SignUpFragment fragment;

    SignUpClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.signUp();
    }
}
