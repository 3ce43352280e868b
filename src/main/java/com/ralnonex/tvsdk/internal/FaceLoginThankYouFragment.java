/*
 * Screen with a single login button. Its listener adds a FaceLoginAccountFragment, which leads the
 * user to the saved-account screen.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;
import android.widget.Button;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.ViewIds;

public class FaceLoginThankYouFragment extends BaseFragment  {

    private Button loginButton;

    @Override
    protected void bindViews(View parent) {
        loginButton = parent.findViewById(ViewIds.btn_login);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_thank_you;
    }

    @Override
    protected void setUp() {
        loginButton.setOnClickListener(new OpenAccountFragmentListener(this));
    }

}
