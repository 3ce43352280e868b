/*
 * Drives HomeActivity through one sequence against the stub server: first with no stored keys,
 * then with the demo keys saved in Preferences, then through the reset link. Poll.until runs the
 * main looper until the activity's fields are filled, so the assertions only run once those fields
 * have been set.
 */
package com.ralnonex.tvsdkexample.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.storage.Preferences;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.internal.TrustVisionActivity;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.LocalServer;
import stubserver.VerificationServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void loadsPickersStartsTheSdkAndResetsKeys() throws Exception {
        LocalServer.start();
        // No stored keys: init fails at once and the card types stay unloaded.
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Init error", ShadowToast.getTextOfLatestToast());
        // The mode picker defaults to FULL even when init fails.
        Poll.until(() -> empty.selectedMode != null);
        assertEquals(VerificationOptions.ModeType.FULL, empty.selectedMode);
        empty.findViewById(R.id.btn_start).performClick();
        // With no card type chosen, Start shows a toast and launches no activity.
        assertEquals("Please select card type.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Keys saved through the first activity are read back by the next HomeActivity.
        Preferences.save(empty, Preferences.KEY_ACCESS_KEY_ID, VerificationServer.DEMO_KEY_ID);
        Preferences.save(empty, Preferences.KEY_ACCESS_KEY_SECRET, VerificationServer.DEMO_KEY_SECRET);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the card type, liveness option and transaction id, all of which depend on the
        // server answering.
        Poll.until(() -> home.selectedCardType != null && home.selectedLiveness != null
                && home.transactionId != null);
        assertEquals(3, home.cardTypeSpinner.getAdapter().getCount());
        assertEquals("vn.national_id", home.selectedCardType.getCode());
        assertEquals(Arrays.asList(VerificationOptions.LivenessMode.PASSIVE,
                VerificationOptions.LivenessMode.ACTIVE), home.livenessOptions);
        assertEquals(VerificationOptions.LivenessMode.PASSIVE, home.selectedLiveness);

        // The launch intent targets TrustVisionActivity and carries the chosen options as the
        // serializable TV_CONFIGURATION extra: FULL mode, the first card type, PASSIVE liveness,
        // both cameras and sound off.
        home.findViewById(R.id.btn_start).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent sdk = shadow.getNextStartedActivity();
        assertEquals(TrustVisionActivity.class.getName(), sdk.getComponent().getClassName());
        VerificationOptions options = (VerificationOptions) sdk.getSerializableExtra("TV_CONFIGURATION");
        assertEquals(VerificationOptions.ModeType.FULL, options.getFlowType());
        assertEquals("vn.national_id", options.getCardInfo().getCode());
        assertEquals(VerificationOptions.LivenessMode.PASSIVE, options.getLivenessMode());
        assertEquals(VerificationOptions.CameraFacing.BOTH, options.getCameraOption());
        assertFalse(options.isSoundEnabled());

        // Reset leaves both keys reading as empty strings, opens SettingsActivity and finishes
        // this screen.
        home.findViewById(R.id.tv_reset).performClick();
        assertEquals("", Preferences.read(home, Preferences.KEY_ACCESS_KEY_ID));
        assertEquals("", Preferences.read(home, Preferences.KEY_ACCESS_KEY_SECRET));
        Intent settings = shadow.getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
