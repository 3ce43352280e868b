/*
 * Declares the verification operations a caller can invoke, each returning nothing and reporting
 * its outcome asynchronously through a TVCallback typed with the response;
 * VerificationSdk.getInstance returns the implementation after init.
 */
package app.api;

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

import java.util.List;
import java.util.Map;

public interface VerificationApi {
    void getClientSettings(TVCallback<TVClientSettings> callback);

    void verifyIdCardSanity(TVSyncCardInfoRequest request, TVCallback<TVIDSanityResponse> callback);

    void verifyPortraitSanity(TVSyncImage image, TVCallback<TVSelfieSanityResponse> callback);

    void compareFaces(TVSyncImage image1, TVSyncImage image2, TVCallback<TVCompareFaceResponse> callback);

    /**
     * Creating a transaction does not itself set VerificationSdk's transaction id; that header
     * comes only from setTransactionId.
     */
    void createTransaction(String referenceId, String channel, TVCallback<TVTransaction> callback);

    void verifyFaceLiveness(List<TVSyncImage> images, List<String> gestures, TVCallback<TVVerifyLivenessResponse> callback);

    /**
     * Entries in extraMetaData override the device fields of the same key in the uploaded
     * metadata.
     */
    void uploadImage(byte[] imageData, String label, Map<String, String> extraMetaData, TVCallback<TVUploadImageResponse> callback);

    void readIdCardInfo(TVSyncCardInfoRequest request, TVCallback<TVCardInfoResponse> callback);

}
