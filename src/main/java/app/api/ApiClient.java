/*
 * Sends the SDK's HTTP calls through OkHttp, each only after an authorization has been obtained
 * for its method and path. get, post and postMap build a body and call execute, which asks the
 * AuthProvider for an authorization; AuthorizedCallback then calls enqueue, which builds the
 * signed request with buildRequest and hands it to OkHttp with a ResponseHandler. That handler
 * routes the reply to handleBytesResponse or handleResponse, which turn it into a TVCallback
 * success or error. Headers also read the transaction id, channel and device info held statically
 * by VerificationSdk, so values set there apply to every request built afterwards.
 */
package app.api;

import android.util.Log;

import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVResponseData;

import app.sdk.api.net.AuthInterceptor;
import app.sdk.api.net.HttpUtils;
import app.sdk.api.net.JsonUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

class ApiClient {
    /**
     * Log tag for this client and for ResponseHandler.
     */
    static final String TAG = VerificationApiImpl.class.getSimpleName();

    private final String baseUrl;

    private static int timeoutMs = 30000;

    private static Integer retryDelayMs = 1000;

    private final OkHttpClient httpClient;

    /**
     * Supplies the API key once at construction and a fresh authorization for every execute call.
     */
    private AuthProvider authProvider;

    private HashMap<String, Integer> attempts = new HashMap<>();

    /**
     * Builds one OkHttpClient for the life of this object; any failure while setting up TLS is
     * rethrown unchecked, so construction either yields a ready client or throws.
     */
    ApiClient(String baseUrl, AuthProvider authProvider) {
        this.baseUrl = baseUrl;
        this.authProvider = authProvider;
        try {
            // Certificate checks go to the platform trust store through SystemTrustManager, and
            // the same instance is given to OkHttp below as the X509TrustManager it needs
            // alongside the socket factory.
            TrustManager trustManager = new SystemTrustManager(this);
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManager);
            builder.readTimeout(60L, TimeUnit.SECONDS);
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            builder.hostnameVerifier(new SystemHostnameVerifier(this));

            // The API key string is read once here, so a provider that later changes its key does
            // not affect this client's interceptor.
            AuthInterceptor interceptor = new AuthInterceptor(authProvider.getApiKey());
            builder.addInterceptor(interceptor);

            httpClient = builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Request buildRequest(String method, String path, RequestBody body, TVAuthorization auth) {
        // The key id and signature are joined as TV id:signature; for key id k1 and signature abc
        // the header is "TV k1:abc", and the timestamp the signature used goes in X-TV-Timestamp.
        String authValue = "TV " + auth.getApiKeyId() + ":" + auth.getSignature();
        Log.e(TAG, "Timestamp: " + auth.getTimestamp());

        Request.Builder builder = new Request.Builder();
        builder.url(baseUrl + path);
        builder.method(method, body);
        builder.header("Authorization", authValue);
        builder.header("X-TV-Timestamp", auth.getTimestamp());

        // Device headers are added only after VerificationSdk.setDeviceInfo has been called;
        // otherwise the request goes out without them.
        DeviceInfo deviceInfo = VerificationSdk.getDeviceInfo();
        if (deviceInfo != null) {
            builder.header("X-TV-OS-Platform", deviceInfo.getOsPlatform());
            builder.header("X-TV-OS-Version", deviceInfo.getOsVersion());
            builder.header("X-TV-SDK-Version", deviceInfo.getSdkVersion());
            builder.header("X-TV-Device-Model", deviceInfo.getDeviceModel());
        }

        String transactionId = VerificationSdk.getTransactionId();
        // Transaction and channel headers are skipped whenever HttpUtils.isEmpty reports the
        // stored value empty.
        if (!HttpUtils.isEmpty(transactionId)) {
            builder.header("X-TV-Transaction", transactionId);
        }

        String channel = VerificationSdk.getChannel();
        if (!HttpUtils.isEmpty(channel)) {
            builder.header("X-TV-Channel", channel);
        }
        return builder.build();
    }

    final <T> Call enqueue(String method, String path, RequestBody body,
                        TVAuthorization auth, TVCallback<T> callback, Class<T> responseType) {
        // Returns the OkHttp Call so the caller can track it; AuthorizedCallback stores it for
        // VerificationSdk.cancelAll.
        Request request = buildRequest(method, path, body, auth);
        Call okCall = httpClient.newCall(request);
        ResponseHandler handler = new ResponseHandler(this, callback, responseType);
        okCall.enqueue(handler);
        return okCall;
    }

    final void handleBytesResponse(Response okResponse,
                                   TVCallback<byte[]> callback) throws IOException {
        // When isSuccessful() is true the body bytes pass through unparsed; otherwise the body is read as
        // JSON and its errors forwarded.
        if (okResponse.isSuccessful()) {
            callback.onSuccess(okResponse.body().bytes());
        } else {
            String response = okResponse.body().string().trim();
            Log.e(TAG, "response: " + response);
            // Any exception while reading or parsing here reaches ResponseHandler, which reports
            // an internal error instead.
            TVResponseData responseData = JsonUtils.fromJson(response, TVResponseData.class);
            callback.onError(responseData.getErrors());
        }
    }

    <T> void handleResponse(Response okResponse, TVCallback<T> callback, Class<T> responseType)
            throws IOException {
        String response = okResponse.body().string().trim();
        Log.e(TAG, "response: " + response);
        // The body is parsed into TVResponseData parameterized with responseType, so its data
        // field is built as that class.
        TVResponseData responseData = (TVResponseData) JsonUtils.fromJson(response,
                JsonUtils.type(TVResponseData.class, responseType));
        // Success needs isSuccessful() true, no errors and non-null data; anything else goes to onError with
        // whatever errors were parsed.
        if (okResponse.isSuccessful() && responseData.getErrors() == null && responseData.getData() != null) {
            // The unchecked cast relies on the parameterized parse above having produced a T.
            callback.onSuccess((T) responseData.getData());
        } else {
            // The errors passed may be null, for example when the status is not successful yet the
            // body has no errors field.
            callback.onError(responseData.getErrors());
            String json = JsonUtils.gson().toJson(responseData);
            Log.e(TAG, json);
        }
    }

    <T> void get(String url, TVCallback<T> callback, Class<T> responseType) {
        // GET sends no body, but an authorization is still requested for its method and path.
        execute("GET", url, null, callback, responseType);

    }

    <T> void post(String url, Object object, TVCallback<T> callback, Class<T> responseType) {
        // The object is serialized with JsonUtils and sent as JSON.
        RequestBody body = RequestBody.create(HttpUtils.JSON, JsonUtils.toJson(object));
        Log.e(TAG, "body: " + JsonUtils.toJson(object));
        execute("POST", url, body, callback, responseType);
    }

    <T> void execute(String method, String path, RequestBody body,
                     TVCallback<T> callback, Class<T> responseType) {
        // Nothing is sent here: the provider signs method and path first, and AuthorizedCallback
        // enqueues the request on success or passes the provider's errors straight to callback.
        AuthorizedCallback authCb = new AuthorizedCallback(this, method, path, body, callback,
                responseType);
        authProvider.requestAuthorization(method, path, authCb);
    }


    <T> void postMap(String url, Map<String, Object> map,
                     TVCallback<T> callback, Class<T> responseType) {
        // Unlike post, the body comes from org.json's JSONObject, so nested JSONObject values such
        // as those from TVSyncImage.toJSONObject are embedded as JSON objects.
        JSONObject json = new JSONObject(map);
        RequestBody body = RequestBody.create(HttpUtils.JSON, json.toString());
        Log.e(TAG, "body: " + json.toString());
        execute("POST", url, body, callback, responseType);
    }

}
