/*
 * Implements each VerificationApi operation as one request on a single ApiClient made from the
 * base URL and AuthProvider. Operations that send a whole request object go through post, those
 * assembling fields go through postMap with a HashMap of JSON values, and image upload builds a
 * multipart form and calls execute directly. Every call is asynchronous: results arrive later
 * through the given TVCallback, typed by the response class passed to the client.
 */
package app.api;

import android.text.TextUtils;

import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVCardInfoResponse;
import com.ralnonex.apisdk.data.TVClientSettings;
import com.ralnonex.apisdk.data.TVCompareFaceResponse;
import com.ralnonex.apisdk.data.TVIDSanityResponse;
import com.ralnonex.apisdk.data.TVSelfieSanityResponse;
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.apisdk.data.TVTransaction;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.apisdk.data.TVVerifyLivenessResponse;

import app.sdk.api.net.JsonUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class VerificationApiImpl implements VerificationApi {

    private ApiClient client;

    VerificationApiImpl(String baseUrl, AuthProvider provider) {
        client = new ApiClient(baseUrl, provider);
    }

    @Override
    public void getClientSettings(TVCallback<TVClientSettings> callback) {
        client.get("/v1/client_settings", callback, TVClientSettings.class);
    }

    @Override
    public void verifyIdCardSanity(TVSyncCardInfoRequest request, TVCallback<TVIDSanityResponse> callback) {
        client.post("/v1/verify_id_card_sanity_sync",
                request, callback, TVIDSanityResponse.class);
    }

    @Override
    public void verifyPortraitSanity(TVSyncImage image, TVCallback<TVSelfieSanityResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        // The image is wrapped under the key image, giving a body of the form {"image": {...}}.
        map.put("image", image.toJSONObject());
        client.postMap("/v1/verify_portrait_sanity_sync", map, callback, TVSelfieSanityResponse.class);
    }

    @Override
    public void compareFaces(TVSyncImage image1, TVSyncImage image2, TVCallback<TVCompareFaceResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        // The two images are told apart by the keys image1 and image2, not by map order.
        map.put("image1", image1.toJSONObject());
        map.put("image2", image2.toJSONObject());
        client.postMap("/v1/compare_faces_sync", map, callback, TVCompareFaceResponse.class);
    }

    @Override
    public void createTransaction(String referenceId, String channel, TVCallback<TVTransaction> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("reference_id", referenceId);
        map.put("channel_name", channel);
        client.postMap("/v1/transactions", map, callback, TVTransaction.class);
    }

    @Override
    public void verifyFaceLiveness(List<TVSyncImage> images, List<String> gestures, TVCallback<TVVerifyLivenessResponse> callback) {
        Map<String, Object> map = new HashMap<>();
        // The images list goes through TVSyncImage.map before serialization, while gestures are
        // sent as given.
        map.put("images", TVSyncImage.map(images));
        map.put("gestures", gestures);
        client.postMap("/v1/verify_face_liveness_sync", map, callback, TVVerifyLivenessResponse.class);
    }

    @Override
    public void uploadImage(byte[] imageData, String label, Map<String, String> metaData, TVCallback<TVUploadImageResponse> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The label part is omitted when label is null or empty, but the label still appears in
        // the file name below.
        if (!TextUtils.isEmpty(label)) {
            builder.addFormDataPart("label", label);
        }
        // If currentTimeMillis returns 1234 and label is front, the name is 1234_front.jpg; a null
        // label gives 1234_null.jpg.
        String fileName = System.currentTimeMillis() + "_" + label + ".jpg";
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), imageData);
        builder.addFormDataPart("file", fileName, body);
        Map<String, String> metaInfo = new HashMap<>();
        // These reads use getDeviceInfo without a null check, so setDeviceInfo must have been
        // called before uploading.
        metaInfo.put("X-TV-OS-Platform", VerificationSdk.getDeviceInfo().getOsPlatform());
        metaInfo.put("X-TV-OS-Version", VerificationSdk.getDeviceInfo().getOsVersion());
        metaInfo.put("X-TV-SDK-Version", VerificationSdk.getDeviceInfo().getSdkVersion());
        metaInfo.put("X-TV-Device-Model", VerificationSdk.getDeviceInfo().getDeviceModel());

        if (metaData != null) {
            //wins if key duplicated
            metaInfo.putAll(metaData);
        }

        // Metadata travels as one JSON string form field, not as HTTP headers, even though its
        // keys match the header names buildRequest uses.
        builder.addFormDataPart("metadata", JsonUtils.toJson(metaInfo));
        // execute is called directly because the multipart body is already built; buildRequest
        // still adds the usual headers.
        client.execute("POST", "/v1/images", builder.build(),  callback, TVUploadImageResponse.class);
    }

    @Override
    public void readIdCardInfo(TVSyncCardInfoRequest request, TVCallback<TVCardInfoResponse> callback) {
        client.post("/v1/read_id_card_info_sync",
                request, callback, TVCardInfoResponse.class);
    }

}
