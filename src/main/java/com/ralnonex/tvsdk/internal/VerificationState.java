package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

import com.ralnonex.tvsdk.FaceCompareResult;
import com.ralnonex.tvsdk.LivenessResult;
import com.ralnonex.tvsdk.CardInfoResult;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.SdkError;

/**
 * Plain mutable holder that screens read and write directly. Every reference starts null and
 * attemptCount starts at zero.
 */
class VerificationState {

    String sessionId;
    String transactionId;
    String firstText, secondText, thirdText;
    SdkError error;

    Bitmap selfieBitmap;
    String frontIdImageId;
    String croppedFrontImageId;

    Bitmap frontIdBitmap;
    String backIdImageId;
    String croppedBackImageId;

    CardInfoResult.CardInfoBuilder cardInfoBuilder;
    Bitmap backIdBitmap;
    String selfieImageId;
    FaceCompareResult.FaceCompareBuilder faceCompareBuilder;
    LivenessResult.LivenessBuilder livenessBuilder;
    SanityResult.SanityBuilder primaryResultBuilder;
    SanityResult.SanityBuilder secondaryResultBuilder;

    // The stored face-login account.
    String imageId, username, pinCode;

    /**
     * Face-login attempts: incremented by the back arrow and by try again on the result screen.
     */
    int attemptCount = 0;
}
