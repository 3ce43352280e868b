/*
 * On a click, checks the home screen's selections, builds VerificationOptions from them and
 * launches the SDK flow. The outcome is reported through HomeActivity's sdkListener.
 */
package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.widget.Toast;

import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.internal.SdkEntry;

class StartVerificationClickListener implements View.OnClickListener {
    final HomeActivity activity;

    StartVerificationClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A mode is always required. A card type is also required for every mode except LIVENESS
        // and FACE_LOGIN.
        if (activity.selectedMode == null) {
            Toast.makeText(activity, "Please select action.", Toast.LENGTH_SHORT).show();
        } else if (activity.selectedMode != VerificationOptions.ModeType.LIVENESS &&
                activity.selectedMode != VerificationOptions.ModeType.FACE_LOGIN &&
                activity.selectedCardType == null) {
            Toast.makeText(activity, "Please select card type.", Toast.LENGTH_SHORT).show();
        } else {
            VerificationOptions.Builder builder = new VerificationOptions.Builder();
            builder.setSoundEnabled(false);
            builder.setFlowType(activity.selectedMode);
            // Every mode except LIVENESS passes the selected card type here, FACE_LOGIN included.
            if (activity.selectedMode != VerificationOptions.ModeType.LIVENESS)
                builder.setCardInfo(activity.selectedCardType);
            // The liveness choice is passed for every mode and holds whatever the liveness spinner
            // last set on the activity.
            builder.setLivenessMode(activity.selectedLiveness);
            builder.setCameraOption(SdkEntry.getSelfieOption());
            VerificationOptions verificationOptions = builder.build();
            SdkEntry.launch(activity, verificationOptions, activity.sdkListener);
        }
    }
}
