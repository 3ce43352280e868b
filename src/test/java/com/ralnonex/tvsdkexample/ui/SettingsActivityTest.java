/*
 * Covers SettingsActivity's three paths: keys entered by QR scan and saved, keys already stored,
 * and keys the server refuses. Save is enabled only while both key fields hold text. A successful
 * save stores the keys and hands over to HomeActivity with an extra telling whether the keys were
 * just saved. A refused pair leaves nothing stored and no activity started.
 */
package com.ralnonex.tvsdkexample.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.storage.Preferences;
import com.google.zxing.client.android.Intents;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;
import stubserver.VerificationServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void scannedKeysEnableSaveWhichStoresThemAndOpensHome() throws Exception {
        LocalServer.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EditText id = activity.findViewById(R.id.et_access_key_id);
        EditText secret = activity.findViewById(R.id.et_access_key_secret);
        Button save = activity.findViewById(R.id.btn_save);
        // Both fields start empty, so Save starts disabled.
        assertFalse(save.isEnabled());

        activity.findViewById(R.id.iv_qr_code).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent scan = shadow.getNextStartedActivity();
        // The scan result is the key id and the secret joined by a comma, and it fills both
        // fields; the result is delivered for the scan intent that the QR icon started.
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                VerificationServer.DEMO_KEY_ID + "," + VerificationServer.DEMO_KEY_SECRET));
        assertEquals(VerificationServer.DEMO_KEY_ID, id.getText().toString());
        assertEquals(VerificationServer.DEMO_KEY_SECRET, secret.getText().toString());
        assertTrue(save.isEnabled());
        // Emptying either field disables Save again, and refilling it enables Save.
        secret.setText("");
        assertFalse(save.isEnabled());
        secret.setText(VerificationServer.DEMO_KEY_SECRET);
        assertTrue(save.isEnabled());

        save.performClick();
        // The next activity does not start synchronously with the click, so it is polled for
        // before it is taken.
        Poll.until(() -> shadow.peekNextStartedActivity() != null);
        Intent home = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // EXTRA_CREDENTIALS_SAVED is true here because the keys came from the form.
        assertTrue(home.getBooleanExtra(Preferences.EXTRA_CREDENTIALS_SAVED, false));
        assertEquals(VerificationServer.DEMO_KEY_ID, Preferences.read(activity, Preferences.KEY_ACCESS_KEY_ID));
        assertEquals(VerificationServer.DEMO_KEY_SECRET,
                Preferences.read(activity, Preferences.KEY_ACCESS_KEY_SECRET));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedKeysGoStraightHome() {
        // No LocalServer is started here; with keys already in Preferences, the activity opens
        // Home during setup.
        Context context = RuntimeEnvironment.getApplication();
        Preferences.save(context, Preferences.KEY_ACCESS_KEY_ID, "id");
        Preferences.save(context, Preferences.KEY_ACCESS_KEY_SECRET, "secret");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default passed is true, so a false result shows that the extra was set to false
        // rather than missing.
        assertFalse(home.getBooleanExtra(Preferences.EXTRA_CREDENTIALS_SAVED, true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongKeysShowInitErrorAndStoreNothing() throws Exception {
        LocalServer.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_access_key_id)).setText(VerificationServer.DEMO_KEY_ID);
        ((EditText) activity.findViewById(R.id.et_access_key_secret)).setText("wrong-secret");
        activity.findViewById(R.id.btn_save).performClick();

        // Waits for a toast, which here follows the refused sign-in.
        Poll.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Init error"));
        // Both keys still read as empty strings, so the refused pair was not stored.
        assertEquals("", Preferences.read(activity, Preferences.KEY_ACCESS_KEY_ID));
        assertEquals("", Preferences.read(activity, Preferences.KEY_ACCESS_KEY_SECRET));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The progress bar ends hidden after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
