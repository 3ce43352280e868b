package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

import com.ralnonex.tvsdk.FaceCompareResult;
import com.ralnonex.tvsdk.LivenessResult;
import com.ralnonex.tvsdk.CardInfoResult;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.SdkError;

/**
 * Plain mutable holder that screens read and write directly. Every reference starts null and
 * backPressCount starts at zero.
 */
class VerificationState {

    String sessionId;
    String transactionId;
    String firstText, secondText, thirdText;
    SdkError error;

    Bitmap frontBitmap;
    String frontIdImageId;
    String croppedFrontImageId;

    Bitmap backBitmap;
    String backIdImageId;
    String croppedBackImageId;

    CardInfoResult.CardInfoBuilder cardInfoBuilder;
    Bitmap selfieBitmap;
    String selfieImageId;
    FaceCompareResult.FaceCompareBuilder faceCompareBuilder;
    LivenessResult.LivenessBuilder livenessBuilder;
    SanityResult.SanityBuilder primaryResultBuilder;
    SanityResult.SanityBuilder secondaryResultBuilder;

    // The stored face-login account.
    String imageId, username, pinCode;

    /**
     * Incremented by BackPressListener after each back-arrow click.
     */
    int backPressCount = 0;
}
