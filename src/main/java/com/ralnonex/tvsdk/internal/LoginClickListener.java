package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * Login on the account screen opens the face check.
 */
class LoginClickListener implements View.OnClickListener {

    final FaceLoginAccountFragment fragment;

    LoginClickListener(FaceLoginAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openNextScreen();
    }
}
