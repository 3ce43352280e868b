package com.ralnonex.tvsdk.internal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.ViewIds;

/**
 * The face-login outcome. A match ends the flow; a failure offers try again and the back arrow
 * (both return to the capture screen and count an attempt) and login with PIN.
 */
public class LivenessResultScreen extends BaseFragment {

    private boolean success;

    private ImageView selfieView;
    private TextView resultText;
    private Button tryAgainButton;
    private ImageButton backButton;
    private TextView pinLoginView;

    void setResult(boolean success) {
        this.success = success;
    }

    @Override
    protected void bindViews(View view) {
        selfieView = view.findViewById(ViewIds.iv_selfie);
        resultText = view.findViewById(ViewIds.tv_description);
        tryAgainButton = view.findViewById(ViewIds.btn_try_again);
        backButton = view.findViewById(ViewIds.ib_try_again);
        pinLoginView = view.findViewById(ViewIds.tv_login_with_pin);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_result;
    }

    @Override
    protected void setUp() {
        selfieView.setImageBitmap(state.selfieBitmap);
        resultText.setText(success ? R.string.face_login_success : R.string.face_login_failed);
        if (success) {
            finishOnUiThread();
            return;
        }
        tryAgainButton.setOnClickListener(new ResultRetryClickListener(this));
        backButton.setOnClickListener(new BackPressListener(this));
        pinLoginView.setOnClickListener(v -> addFragment(new PinLoginFragment()));
    }

    /**
     * Returns to the capture screen and counts the attempt, as the back arrow does.
     */
    final void retry() {
        activity.onBackPressed();
        state.attemptCount++;
    }
}
