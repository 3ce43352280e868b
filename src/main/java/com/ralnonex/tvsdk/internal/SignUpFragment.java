/*
 * Sign-up screen that shows the captured selfie and collects a name, a PIN and a PIN confirmation.
 * A click on the sign-up button runs signUp through SignUpClickListener. signUp checks the inputs,
 * saves the name and PIN to shared preferences, submits the capture and adds
 * FaceLoginThankYouFragment. Any failed check shows a toast and stops before anything is saved.
 */
package com.ralnonex.tvsdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.SharedPrefs;
import com.ralnonex.tvsdk.ViewIds;

public class SignUpFragment extends BaseFragment {

    private Button signUpButton;
    private ImageView selfieView;
    private EditText nameField;
    private EditText pinField;
    private EditText confirmPinField;

    public SignUpFragment() {
    }

    @Override
    protected void bindViews(View view) {
        signUpButton = view.findViewById(ViewIds.btn_sign_up);
        selfieView = view.findViewById(ViewIds.iv_selfie);
        nameField = view.findViewById(ViewIds.et_name);

        pinField = view.findViewById(ViewIds.et_input_pin);
        confirmPinField = view.findViewById(ViewIds.et_confirm_pin);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_input_info;
    }

    @Override
    protected void setUp() {
        signUpButton.setOnClickListener(new SignUpClickListener(this));

        // Clipping to the outline makes the selfie follow the view's outline shape instead of
        // drawing as a full rectangle.
        selfieView.setClipToOutline(true);

        // The selfie stored in the shared state is turned into a Bitmap by ImageUtil.toBitmap
        // before it is shown.
        selfieView.setImageBitmap(com.ralnonex.tvsdk.ImageUtil.toBitmap(state.selfieBitmap));
    }

    final void signUp() {
        String name = nameField.getText().toString();
        String pin = pinField.getText().toString();
        String cpin = confirmPinField.getText().toString();

        // Any single empty field stops here, even when the other two are filled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pin) || TextUtils.isEmpty(cpin)) {
            showToast("Please enter all fields");
            return;
        }

        // Exact string comparison: "1234" and "1234 " do not match.
        if (!pin.equals(cpin)) {
            showToast("The PIN and confirm PIN do not match");
            return;
        }

        // Reached only after both checks pass, so an invalid form never overwrites the saved name
        // or PIN.
        SharedPrefs.savePreference(getContext(), "com.ralnonex.tvsdk.USERNAME", name);
        SharedPrefs.savePreference(getContext(), "com.ralnonex.tvsdk.PIN_CODE", pin);

        openNextStep();
    }

    private void openNextStep() {
        // The capture is submitted before the thank-you fragment is added.
        submitCapture();

        addFragment(new FaceLoginThankYouFragment());
    }
}
