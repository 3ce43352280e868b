/*
 * Runs one ordered sequence against the stub server. It authenticates through SdkEntry with the
 * demo key id and a bad secret, checks that the same refusal comes back from a direct client call
 * and from createTransaction, and then authenticates again through Flows and loads card types. The
 * steps share the SDK's state, so their order matters.
 */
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

/**
 * A wrong secret: the server refuses the signature and the client, SdkEntry and createTransaction
 * report it; authenticating again with the right secret signs the requests that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongSecretTest {
    @Test
    public void wrongSecretGivesTheServersError() throws Exception {
        LocalServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntryTest.Auth auth = new SdkEntryTest.Auth();
        SdkEntry.authenticate(host, VerificationServer.DEMO_KEY_ID, "not-the-secret", auth);
        Flows.await(() -> auth.done);
        // The server's message and code reach the callback's error, and the error's JSON form also
        // carries the errorCode field.
        assertEquals("invalid signature", auth.error.getMessage());
        assertEquals("unauthorized", auth.error.getCode());
        assertTrue(JsonUtils.toJson(auth.error).contains("\"errorCode\":1003"));

        Calls<TVClientSettings> call = new Calls<>();
        // A direct client call after the failed authentication is refused with the same code and
        // message.
        VerificationSdk.getInstance().getClientSettings(call);
        TVApiError error = call.error();
        assertEquals("unauthorized", error.getCode());
        assertEquals("invalid signature", error.getMessage());

        SdkEntryTest.Auth transaction = new SdkEntryTest.Auth();
        SdkEntry.createTransaction(null, transaction);
        Flows.await(() -> transaction.done);
        assertEquals("invalid signature", transaction.error.getMessage());
        assertEquals("unauthorized", transaction.error.getCode());

        assertNull(Flows.authenticate(host).error);
        assertFalse(SdkEntry.getCardTypes().isEmpty());
    }
}
