package com.ralnonex.tvsdk.internal;

import android.view.View;

/**
 * Create account on the account screen drops the stored account and starts registration.
 */
class AccountCreateListener implements View.OnClickListener {

    final FaceLoginAccountFragment fragment;

    AccountCreateListener(FaceLoginAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.createAccount();
    }
}
