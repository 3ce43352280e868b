/*
 * Screen that shows a saved account and offers either to go on to face login or to start over with
 * registration. setUp loads the saved image id, username and PIN from shared preferences into the
 * shared state, fills the username field and wires the two click listeners. openNextScreen adds
 * the face login check screen. createAccount clears stored preferences, then adds the register
 * screen.
 */
package com.ralnonex.tvsdk.internal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.SharedPrefs;
import com.ralnonex.tvsdk.ViewIds;

public class FaceLoginAccountFragment extends BaseFragment {

    private Button loginButton;
    private EditText usernameField;
    private TextView createAccountView;

    @Override
    protected void bindViews(View parent) {
        loginButton = parent.findViewById(ViewIds.btn_continue);
        usernameField = parent.findViewById(ViewIds.et_user_name);
        createAccountView = parent.findViewById(ViewIds.tv_create_account);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_show_account;
    }

    @Override
    protected void setUp() {
        // This must run before the field is filled, because the username shown comes from the
        // state it loads.
        loadSavedAccount();
        usernameField.setText(state.username);
        loginButton.setOnClickListener(new LoginClickListener(this));
        createAccountView.setOnClickListener(new AccountCreateListener(this));
    }

    private void loadSavedAccount() {
        state.imageId = SharedPrefs.getPreference(getContext(), "com.ralnonex.tvsdk.IMAGE_ID");
        state.username = SharedPrefs.getPreference(getContext(), "com.ralnonex.tvsdk.USERNAME");
        state.pinCode = SharedPrefs.getPreference(getContext(), "com.ralnonex.tvsdk.PIN_CODE");
    }

    final void openNextScreen() {
        addFragment(new FaceLoginCheckFragment());
    }

    final void createAccount() {
        // Preferences are cleared before the register screen is added, so the old account is gone
        // even if registration is then abandoned.
        SharedPrefs.clearPreferences(getContext());
        addFragment(new RegisterFragment());
    }
}
