/*
 * Authentication runs in one direction: authenticate checks the two keys, installs a
 * SignatureAuthProvider and a DeviceInfo on VerificationSdk, then requests client settings with a
 * ClientSettingsCallback that reports to the caller's AuthCallback. The settings readers all read
 * FlowManager's shared clientSettings field at call time, so what they return depends on whether
 * settings have been loaded by then. computeHmac and getTimestamp are package-level helpers that
 * produce a signature string and a formatted current time.
 */
package com.ralnonex.tvsdk.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.api.VerificationSdk;

import com.ralnonex.apisdk.data.TVCardType;
import com.ralnonex.apisdk.data.TVClientSettings;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.ResultListener;
import com.ralnonex.tvsdk.SdkError;
import com.ralnonex.tvsdk.TransactionResult;
import com.ralnonex.tvsdk.TypedCallback;
import com.ralnonex.tvsdk.VerificationOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static entry point for the SDK. It installs credentials on VerificationSdk and reads the client
 * settings held by FlowManager. Every settings reader falls back to a default when no settings are
 * loaded.
 */
public class SdkEntry {

    /**
     * Callers implement this to learn the result of authenticate; within this class only onError
     * is called, from the empty-credential branch.
     */
    public interface AuthCallback {

        void onSuccess();

        void onError(SdkError error);
    }

    /**
     * Passes straight through to TrustVisionActivity.launch, with no credential or settings check
     * here.
     */
    public static void launch(Activity activity, VerificationOptions options, ResultListener listener) {
        TrustVisionActivity.launch(activity, options, listener);
    }

    /**
     * An empty key id or secret fails at once with error 1003 and never calls VerificationSdk.init.
     * Otherwise the outcome arrives through ClientSettingsCallback.
     */
    public static void authenticate(Activity activity, String keyId, String keySecret, AuthCallback callback) {
        if (validateCredentials(keyId, keySecret)) {
            // By this point validateCredentials has already set the auth provider and device info
            // on VerificationSdk.
            VerificationSdk.getInstance().getClientSettings(new ClientSettingsCallback(activity, callback));
        } else {
            // Callers see code 1003 with the localized authentication_missing text and an empty
            // last argument.
            callback.onError(new SdkError(
                    1003,
                    activity.getString(R.string.authentication_missing), ""));
        }
    }

    public static void createTransaction(String accountId, TypedCallback<TransactionResult> callback) {
        // The account id goes to VerificationSdk unchanged alongside a null second argument;
        // TransactionCallback wraps the typed callback.
        VerificationSdk.getInstance().createTransaction(accountId, null, new TransactionCallback(callback));
    }

    /**
     * Not a pure check: on success it replaces the global auth provider and device info on
     * VerificationSdk.
     */
    private static boolean validateCredentials(String keyId, String keySecret) {
        // TextUtils.isEmpty treats null and "" alike, so either missing value lands in the error
        // branch.
        if (!TextUtils.isEmpty(keyId) && !TextUtils.isEmpty(keySecret)) {
            VerificationSdk.init(new SignatureAuthProvider(keyId, keySecret));
            VerificationSdk.setDeviceInfo(new DeviceInfo());
            return true;
        } else {
            Log.e("TrustVisionSDK", "Missing authentication info");
            return false;
        }
    }

    public static VerificationOptions.CameraFacing getSelfieOption() {
        // FRONT is the default kept when settings are null, the list is missing or empty, it has
        // three or more entries, or a single entry is neither FRONT nor BACK. Example: [BACK]
        // gives BACK, and any two entries give BOTH.
        VerificationOptions.CameraFacing selfieOption = VerificationOptions.CameraFacing.FRONT;
        TVClientSettings clientSettings = FlowManager.getInstance().clientSettings;
        if (clientSettings != null && clientSettings.getSettings().getSelfieOptions() != null) {
            List<TVClientSettings.TVSelfieOption> selfieOptions = clientSettings.getSettings().getSelfieOptions();
            if (selfieOptions.size() == 1) {
                TVClientSettings.TVSelfieOption option = selfieOptions.get(0);
                if (option == TVClientSettings.TVSelfieOption.FRONT) {
                    selfieOption = VerificationOptions.CameraFacing.FRONT;
                } else if (option == TVClientSettings.TVSelfieOption.BACK) {
                    selfieOption = VerificationOptions.CameraFacing.BACK;
                }
            } else if (selfieOptions.size() == 2) {
                selfieOption = VerificationOptions.CameraFacing.BOTH;
            }
        }

        return selfieOption;
    }

    /**
     * Signs method, path and timestamp, joined by newlines, with HMAC-SHA256 keyed by the
     * secret. Any failure is logged and returns an empty string, so callers never see an
     * exception.
     */
    static String computeHmac(String method, String path, String secret, String timestamp) {
        // Stays empty when any step throws, for example a null secret raising NullPointerException
        // on getBytes.
        String signature = "";
        try {
            String message = method + "\n" + path + "\n" + timestamp;
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec key =
                    new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            mac.init(key);

            // NO_WRAP keeps the Base64 signature on a single line with no trailing newline.
            signature = Base64.encodeToString(mac.doFinal(message.getBytes()),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return signature;
    }

    /**
     * Returns a new list on every call, empty when no settings are loaded; each TVCardType becomes
     * one CardInfo, in the order given.
     */
    public static List<CardInfo> getCardTypes() {
        List<CardInfo> options = new ArrayList<>();
        TVClientSettings clientSettings = FlowManager.getInstance().clientSettings;
        if (clientSettings != null) {
            List<TVCardType> cardTypes = clientSettings.getCardTypes();
            for (TVCardType category : cardTypes) {
                options.add(CardInfo.fromCardType(category));
            }
        }
        return options;
    }

    /**
     * Each configured option goes through LivenessMode.fromOption. When settings are not loaded or
     * the list is empty, the result is the single entry NONE, so this list is never empty.
     */
    public static List<VerificationOptions.LivenessMode> getLivenessOptions() {
        List<VerificationOptions.LivenessMode> options = new ArrayList<>();
        TVClientSettings clientSettings = FlowManager.getInstance().clientSettings;
        if (clientSettings != null) {
            List<TVClientSettings.TVLivenessOption> livenessOptions = clientSettings.getSettings().getLivenessOptions();
            for (TVClientSettings.TVLivenessOption option : livenessOptions) {
                options.add(VerificationOptions.LivenessMode.fromOption(option));
            }
        }
        if (options.isEmpty()) {
            options.add(VerificationOptions.LivenessMode.NONE);
        }
        return options;
    }

    /**
     * False unless settings and their inner settings object are both present;
     * isSelfieSanityCheckEnabled follows the same rule for its own flag.
     */
    public static boolean isIdSanityCheckEnabled() {
        TVClientSettings clientSettings = FlowManager.getInstance().clientSettings;
        if (clientSettings != null && clientSettings.getSettings() != null) {
            return clientSettings.getSettings().isEnableIDSanityChecking();
        }
        return false;
    }

    public static boolean isSelfieSanityCheckEnabled() {
        TVClientSettings clientSettings = FlowManager.getInstance().clientSettings;
        if (clientSettings != null && clientSettings.getSettings() != null) {
            return clientSettings.getSettings().isEnableSelfieSanityChecking();
        }
        return false;
    }

    static String getTimestamp() {
        String timestampFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
        // Locale.US keeps the output independent of the default locale, which HomeActivity changes
        // at startup.
        SimpleDateFormat dateFormat = new SimpleDateFormat(timestampFormat, Locale.US);
        return dateFormat.format(new Date());
    }

    /**
     * Log tag used by computeHmac; validateCredentials logs under its own literal tag instead.
     */
    private static final String TAG = "SdkEntry";

}
