/*
 * Tests of the public SdkEntry calls against a VerificationServer that LocalServer.start brings up
 * before every test, with a plain host Activity. Auth collects one callback: both success forms
 * funnel into onError(null), so a null error means success, and each path records the calling
 * thread and sets done. server.lastHeader exposes the most recent request's headers. The tests use
 * it to prove that bad keys send nothing and that a created transaction travels on later requests.
 */
package com.ralnonex.tvsdk.internal;

import android.app.Activity;
import android.os.Looper;

import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.TransactionResult;
import com.ralnonex.tvsdk.TypedCallback;
import com.ralnonex.tvsdk.VerificationOptions.CameraFacing;
import com.ralnonex.tvsdk.VerificationOptions.LivenessMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.sdk.api.net.JsonUtils;
import stubserver.LocalServer;
import stubserver.VerificationServer;

import static com.ralnonex.tvsdk.internal.Flows.*;
import static org.junit.Assert.*;

/** The public SdkEntry calls against the replacement server with the demo keys. */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {
    private VerificationServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Fresh server for every test, so lastHeader starts from this test's requests.
        server = LocalServer.start();
        // A bare Activity that serves only as the context for SdkEntry calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void demoKeysLoadTheSettingsAndAnswerOnTheMainThread() {
        // Flows.authenticate with the demo keys; its callback must carry no error and must arrive
        // on the main looper.
        Auth auth = authenticate(activity);
        assertNull(auth.error);
        assertTrue(auth.onMainThread);
        // The country comes from the settings the server returned.
        assertEquals("vn", FlowManager.getInstance().clientSettings.getCountry());
    }

    @Test
    public void missingKeyOrSecretFailsAtOnceWithoutARequest() {
        // Timestamp header of the last request so far; if it is unchanged after the loop, neither
        // bad pair sent a request.
        String lastRequest = server.lastHeader("X-TV-Timestamp");
        // One pair lacks the key, the other the secret, and each must fail.
        for (String[] keys : new String[][]{{"", "secret"}, {"key", null}}) {
            Auth auth = new Auth();
            SdkEntry.authenticate(activity, keys[0], keys[1], auth);
            // done is checked right after the call with no await, so the failure must be reported
            // synchronously.
            assertTrue(auth.done);
            assertEquals(activity.getString(R.string.authentication_missing), auth.error.getMessage());
            // The serialized error carries error code 1003.
            assertTrue(JsonUtils.toJson(auth.error).contains("\"errorCode\":1003"));
        }
        assertEquals(lastRequest, server.lastHeader("X-TV-Timestamp"));
    }

    @Test
    public void settingsReadersFallBackThenAnswerFromTheLoadedSettings() {
        // With no settings loaded, every reader must answer its fallback.
        FlowManager.getInstance().clientSettings = null;
        assertTrue(SdkEntry.getCardTypes().isEmpty());
        assertEquals(Collections.singletonList(LivenessMode.NONE), SdkEntry.getLivenessOptions());
        assertEquals(CameraFacing.FRONT, SdkEntry.getSelfieOption());
        assertFalse(SdkEntry.isIdSanityCheckEnabled());
        assertFalse(SdkEntry.isSelfieSanityCheckEnabled());

        authenticate(activity);
        List<String> cards = new ArrayList<>();
        for (CardInfo card : SdkEntry.getCardTypes()) {
            // Each card is reduced to code, orientation and back-side flag for one list
            // comparison.
            cards.add(card.getCode() + " " + card.getOrientation() + " " + card.isHasBackSide());
        }
        assertEquals(Arrays.asList("vn.national_id HORIZONTAL true", "vn.passport VERTICAL false"), cards);
        assertEquals(Arrays.asList(LivenessMode.PASSIVE, LivenessMode.ACTIVE), SdkEntry.getLivenessOptions());
        assertEquals(CameraFacing.BOTH, SdkEntry.getSelfieOption());
        assertTrue(SdkEntry.isIdSanityCheckEnabled());
        assertTrue(SdkEntry.isSelfieSanityCheckEnabled());
    }

    @Test
    public void requestSettingsGivesATransactionThatLaterRequestsCarry() {
        authenticate(activity);
        Auth result = new Auth();
        // Passes null as the first argument; the callback comes asynchronously, hence the await.
        SdkEntry.createTransaction(null, result);
        await(() -> result.done);
        assertNull(result.error);
        assertNotNull(result.transaction.getTransactionId());
        assertEquals("default", result.transaction.getChannelId());

        // The next authenticate must carry the new transaction id and the default channel in its
        // headers.
        authenticate(activity);
        assertEquals(result.transaction.getTransactionId(), server.lastHeader("X-TV-Transaction"));
        assertEquals("default", server.lastHeader("X-TV-Channel"));
    }

    /** The answer of an authenticate or createTransaction call. */
    static final class Auth implements SdkEntry.AuthCallback, TypedCallback<TransactionResult> {
        /**
         * volatile because the callback may run on another thread while the test thread polls
         * these in await.
         */
        volatile boolean done;
        volatile boolean onMainThread;
        volatile SdkError error;
        volatile TransactionResult transaction;

        @Override
        public void onSuccess() {
            // Success is recorded as onError(null), so error == null means success and the thread
            // check still runs.
            onError(null);
        }

        @Override
        public void onSuccess(TransactionResult data) {
            transaction = data;
            onError(null);
        }

        @Override
        public void onError(SdkError error) {
            this.error = error;
            // True only when the callback runs on the main looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }
}
