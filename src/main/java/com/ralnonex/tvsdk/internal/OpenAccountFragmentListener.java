/*
 * Click handler that has the thank-you fragment add a new saved-account screen through the
 * fragment's own addFragment navigation.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;

class OpenAccountFragmentListener implements View.OnClickListener {
    final FaceLoginThankYouFragment fragment;

    OpenAccountFragmentListener(FaceLoginThankYouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FaceLoginAccountFragment accountFragment = new FaceLoginAccountFragment();
        fragment.addFragment(accountFragment);
    }
}
