package com.ralnonex.tvsdkexample.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.app.storage.Preferences;
import com.ralnonex.tvsdkexample.faceAuth.staging.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocalServer;
import stubserver.VerificationServer;

/**
 * Its own class: the SDK keeps the first key pair it is given for the rest of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsWrongKeysTest {

    @Test
    public void wrongKeysShowInitErrorAndStoreNothing() throws Exception {
        LocalServer.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_access_key_id)).setText(VerificationServer.DEMO_KEY_ID);
        ((EditText) activity.findViewById(R.id.et_access_key_secret)).setText("wrong-secret");
        activity.findViewById(R.id.btn_save).performClick();

        Poll.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Init error"));
        assertEquals("", Preferences.read(activity, Preferences.KEY_ACCESS_KEY_ID));
        assertEquals("", Preferences.read(activity, Preferences.KEY_ACCESS_KEY_SECRET));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
