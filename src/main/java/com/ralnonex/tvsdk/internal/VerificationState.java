package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

import com.ralnonex.tvsdk.FaceCompareResult;
import com.ralnonex.tvsdk.ImageResult;
import com.ralnonex.tvsdk.LivenessResult;
import com.ralnonex.tvsdk.CardInfoResult;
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
    ImageResult.ImageBuilder frontImage;
    String frontId;

    Bitmap backBitmap;
    ImageResult.ImageBuilder backImage;
    String backId;

    CardInfoResult.CardInfoBuilder cardInfoBuilder;
    Bitmap selfieBitmap;
    String selfieId;
    FaceCompareResult.FaceCompareBuilder faceCompareBuilder;
    LivenessResult.LivenessBuilder livenessBuilder;

    /**
     * Incremented by BackPressListener after each back-arrow click.
     */
    int backPressCount = 0;
}
