package app.api;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide static state, read by every request when its headers are built.
 */
public class VerificationSdk {
    private static VerificationApi api;

    private static String transactionId;

    private static String channel;

    private static DeviceInfo deviceInfo;

    static List<Call> pendingCalls = new ArrayList<>();

    public static void cancelAll() {
        // Cancels every tracked call, then forgets them; calls still awaiting authorization are
        // not in the list.
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
    }

    public static void init(AuthProvider authProvider) {
        // Each init replaces the client, so the requests that follow are signed with the new
        // provider. The system property points the client at another back end, such as the local
        // replacement.
        api = new VerificationApiImpl(System.getProperty("tvsdk.api.url", "https://api-staging.example/api"), authProvider);
    }

    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        VerificationSdk.deviceInfo = deviceInfo;
    }

    public static void setChannel(String channel) {
        VerificationSdk.channel = channel;
    }


    public static String getChannel() {
        return channel;
    }

    public static void setTransactionId(String transactionId) {
        VerificationSdk.transactionId = transactionId;
    }


    static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    /**
     * init must have run first.
     */
    public static VerificationApi getInstance() {
        if (api != null) {
            return api;
        }
        throw new IllegalStateException("Instance was not initialized");
    }

    public static String getTransactionId() {
        return transactionId;
    }
}
