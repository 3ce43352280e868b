package com.ralnonex.tvsdkexample.ui;

import android.view.View;
import android.widget.Toast;

import com.ralnonex.tvsdk.v;
import com.ralnonex.tvsdk.internal.xb;

/**
 * Checks the selections, then starts verification with them.
 */
class StartVerificationClickListener implements View.OnClickListener {
    final HomeActivity activity;

    StartVerificationClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedMode == null) {
            Toast.makeText(activity, "Please select action.", Toast.LENGTH_SHORT).show();
        } else if (activity.selectedMode != com.ralnonex.tvsdk.v.b_2.LIVENESS &&
                activity.selectedMode != com.ralnonex.tvsdk.v.b_2.FACE_LOGIN &&
                activity.selectedCardType == null) {
            Toast.makeText(activity, "Please select card type.", Toast.LENGTH_SHORT).show();
        } else {
            com.ralnonex.tvsdk.v.a_2 builder = new com.ralnonex.tvsdk.v.a_2();
            builder.a(Boolean.valueOf(false));
            builder.a(activity.selectedMode);
            // Only LIVENESS omits the card type. FACE_LOGIN still passes selectedCardType, which
            // may be null.
            if (activity.selectedMode != com.ralnonex.tvsdk.v.b_2.LIVENESS)
                builder.a(activity.selectedCardType);
            // The liveness option is passed in every mode, even when null or when its spinner is
            // hidden.
            builder.a(activity.selectedLiveness);
            builder.a(xb.b());
            com.ralnonex.tvsdk.v verificationOptions = builder.a();
            // The outcome arrives through activity.sdkListener, not through this listener.
            xb.a(activity, verificationOptions, activity.sdkListener);
        }
    }
}
