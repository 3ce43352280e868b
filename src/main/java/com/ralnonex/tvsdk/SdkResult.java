/*
 * Collects the outcome of one verification and is passed to ResultListener.onSuccess: liveness,
 * face comparison, card reading, two sanity results, image and upload ids, and an error. Instances
 * come from SdkResultBuilder, whose setters gather values that build() copies into a new result.
 * They can also come from the error-only constructor, which leaves every other field null. Gson
 * can serialize the result, and its Serializable marker lets it travel through Java serialization.
 */
package com.ralnonex.tvsdk;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.tvsdk.internal.CardInfo;

import java.io.Serializable;

/**
 * The result of the verification passed to {@link ResultListener#onSuccess(SdkResult)}.
 */
public class SdkResult implements Serializable {

    @SerializedName("livenessResult")
    private LivenessResult livenessResult;

    @SerializedName("error")
    private SdkError error;

    @SerializedName("faceCompareResult")
    private FaceCompareResult faceCompareResult;

    @SerializedName("cardInfoResult")
    private CardInfoResult cardInfoResult;

    /**
     * Primary and secondary sanity results are filled only through the builder's setters and read
     * back through their getters; either may be null.
     */
    private SanityResult primaryResult;

    private SanityResult secondaryResult;

    /**
     * Kept beside the public cardInfoResult but set by a separate builder setter, so one of the
     * two can be null while the other is set.
     */
    private CardInfo internalResult;

    private String faceImageId;

    private String requestId;

    private String sessionToken;

    private String extraDataId;

    private String uploadId;

    private String idImageId;

    private VerificationOptions.ModeType flowType;

    @SerializedName("croppedIdFrontImageId")
    private String croppedIdFrontImageId;

    @SerializedName("croppedIdBackImageId")
    private String croppedIdBackImageId;

    /**
     * Error-only result: every field except error stays null, so the liveness, face and card
     * getters return null on this path.
     */
    public SdkResult(SdkError error) {
        this.error = error;
    }

    /**
     * Copies each builder field by reference with no checks, so any value never set stays null and
     * nested result objects are shared with the builder, not duplicated.
     */
    private SdkResult(SdkResultBuilder builder) {
        livenessResult = builder.livenessResult;
        faceCompareResult = builder.faceCompareResult;
        cardInfoResult = builder.cardInfoResult;
        internalResult = builder.internalResult;
        flowType = builder.flowType;
        requestId = builder.requestId;
        idImageId = builder.idImageId;
        faceImageId = builder.faceImageId;
        extraDataId = builder.extraDataId;
        sessionToken = builder.sessionToken;
        uploadId = builder.uploadId;
        primaryResult = builder.primaryResult;
        secondaryResult = builder.secondaryResult;
        error = builder.error;
        croppedIdFrontImageId = builder.croppedIdFrontImageId;
        croppedIdBackImageId = builder.croppedIdBackImageId;
    }

    /**
     * Result of reading the id card.
     */
    public CardInfoResult getCardInfoResult() {
        return cardInfoResult;
    }

    /**
     * Internal result of reading the id card.
     */
    public CardInfo getInternalResult() {
        return internalResult;
    }

    /**
     * Result of the face comparison.
     */
    public FaceCompareResult getFaceCompareResult() {
        return faceCompareResult;
    }

    /**
     * The Face Image ID.
     */
    public String getFaceImageId() {
        return faceImageId;
    }

    /**
     * The ID's Image ID.
     */
    public String getIdImageId() {
        return idImageId;
    }

    public SanityResult getSecondaryResult() {
        return secondaryResult;
    }

    /**
     * Result of liveness.
     */
    public LivenessResult getLivenessResult() {
        return livenessResult;
    }

    /**
     * Request id of the verification.
     */
    public String getRequestId() {
        return requestId;
    }

    public SanityResult getPrimaryResult() {
        return primaryResult;
    }

    /**
     * Mutable and reusable: each build() call takes a snapshot of the current values into a new
     * SdkResult, so setter calls made afterwards don't change results already built.
     */
    public static class SdkResultBuilder {
        private LivenessResult livenessResult;
        private FaceCompareResult faceCompareResult;
        private CardInfoResult cardInfoResult;
        private CardInfo internalResult;
        private VerificationOptions.ModeType flowType;
        private String requestId;
        private String idImageId;
        private String faceImageId;
        private String uploadId;
        private String extraDataId;
        private String sessionToken;
        private String croppedIdFrontImageId;
        private String croppedIdBackImageId;
        private SanityResult primaryResult;
        private SanityResult secondaryResult;
        private SdkError error;

        /**
         * Like every setter below, this overwrites any earlier value, accepts null to clear the
         * field, and returns this so calls can chain.
         */
        public SdkResultBuilder setInternalResult(CardInfo internalResult) {
            this.internalResult = internalResult;
            return this;
        }

        public SdkResultBuilder setCardInfoResult(CardInfoResult cardInfoResult) {
            this.cardInfoResult = cardInfoResult;
            return this;
        }

        public SdkResultBuilder setFaceCompareResult(FaceCompareResult faceCompareResult) {
            this.faceCompareResult = faceCompareResult;
            return this;
        }

        public SdkResultBuilder setLivenessResult(LivenessResult livenessResult) {
            this.livenessResult = livenessResult;
            return this;
        }

        public SdkResultBuilder setFlowType(VerificationOptions.ModeType flowType) {
            this.flowType = flowType;
            return this;
        }

        public SdkResultBuilder setSecondaryResult(SanityResult secondaryResult) {
            this.secondaryResult = secondaryResult;
            return this;
        }

        public SdkResultBuilder setCroppedIdBackImageId(String croppedIdBackImageId) {
            this.croppedIdBackImageId = croppedIdBackImageId;
            return this;
        }

        public SdkResultBuilder setPrimaryResult(SanityResult primaryResult) {
            this.primaryResult = primaryResult;
            return this;
        }

        public SdkResultBuilder setCroppedIdFrontImageId(String croppedIdFrontImageId) {
            this.croppedIdFrontImageId = croppedIdFrontImageId;
            return this;
        }

        public SdkResultBuilder setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public SdkResultBuilder setFaceImageId(String faceImageId) {
            this.faceImageId = faceImageId;
            return this;
        }

        public SdkResultBuilder setExtraDataId(String extraDataId) {
            this.extraDataId = extraDataId;
            return this;
        }

        public SdkResultBuilder setIdImageId(String idImageId) {
            this.idImageId = idImageId;
            return this;
        }

        public SdkResultBuilder setUploadId(String uploadId) {
            this.uploadId = uploadId;
            return this;
        }

        public SdkResultBuilder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * No field is required; a builder with nothing set yields a result whose getters all
         * return null.
         */
        public SdkResult build() {
            return new SdkResult(this);
        }
    }
}
