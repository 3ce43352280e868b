/*
 * Login screen that checks a typed PIN against the one held in the shared state. setUp fills the
 * username from that state and wires the login and create-account listeners. The PIN check
 * finishes the activity on a match and shows a toast otherwise. Nothing here reads preferences, so
 * the state's PIN must be loaded before this screen is used.
 */
package com.ralnonex.tvsdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.SharedPrefs;
import com.ralnonex.tvsdk.ViewIds;

public class PinLoginFragment extends BaseFragment {

    private EditText usernameField;
    private EditText pinField;

    private TextView createAccountView;

    private Button loginButton;

    private void finishScreen() {
        activity.finish();
    }

    @Override
    protected void bindViews(View parent) {
        usernameField = parent.findViewById(ViewIds.et_username);
        pinField = parent.findViewById(ViewIds.et_pin_code);
        createAccountView = parent.findViewById(ViewIds.tv_create_account);
        loginButton = parent.findViewById(ViewIds.btn_login);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_with_pin;
    }

    @Override
    protected void setUp() {
        usernameField.setText(state.username);
        loginButton.setOnClickListener(new PinLoginClickListener(this));
        createAccountView.setOnClickListener(new PinCreateAccountListener(this));
    }

    /**
     * An empty field is caught first so that it gets its own prompt. A null stored PIN never
     * matches, because equals is called on the typed text.
     */
    final void verifyPin() {
        String pinCode = pinField.getText().toString();
        if (TextUtils.isEmpty(pinCode)) {
            showToast("Please enter your PIN code.");
        } else if (pinCode.equals(state.pinCode)) {
            finishScreen();
        } else {
            showToast("Wrong PIN code.");
        }
    }

    final void createAccount() {
        SharedPrefs.clearPreferences(getContext());
        addFragment(new RegisterFragment());
    }
}
