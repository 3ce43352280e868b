/*
 * Shows the face-login register layout and makes its create-account button open the capture
 * preview via RegisterClickListener. bindViews looks up the button and setUp attaches the
 * listener, so bindViews must run first or setUp dereferences null.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;
import android.widget.ImageButton;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.ViewIds;

public class RegisterFragment extends BaseFragment {

    private ImageButton createAccountButton;

    public RegisterFragment() {
    }

    @Override
    protected void bindViews(View view) {

        createAccountButton = view.findViewById(ViewIds.ib_create_account);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_register;
    }

    @Override
    protected void setUp() {
        createAccountButton.setOnClickListener(new RegisterClickListener(this));
    }
}
