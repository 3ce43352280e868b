package com.ralnonex.tvsdk.internal;

import android.app.Activity;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.VerificationSdk;
import app.sdk.api.net.JsonUtils;
import stubserver.LocalServer;
import stubserver.VerificationServer;

import static org.junit.Assert.*;

/** A wrong secret: the server refuses the signature and both the client and SdkEntry report it. */
@RunWith(RobolectricTestRunner.class)
public class WrongSecretTest {
    @Test
    public void wrongSecretGivesTheServersError() throws Exception {
        LocalServer.start();
        SdkEntryTest.Auth auth = new SdkEntryTest.Auth();
        SdkEntry.authenticate(Robolectric.buildActivity(Activity.class).setup().get(),
                VerificationServer.DEMO_KEY_ID, "not-the-secret", auth);
        Flows.await(() -> auth.done);
        assertEquals("invalid signature", auth.error.getMessage());
        assertEquals("unauthorized", auth.error.getCode());
        assertTrue(JsonUtils.toJson(auth.error).contains("\"errorCode\":1003"));

        Calls<TVClientSettings> call = new Calls<>();
        VerificationSdk.getInstance().getClientSettings(call);
        TVApiError error = call.error();
        assertEquals("unauthorized", error.getCode());
        assertEquals("invalid signature", error.getMessage());
    }
}
