/*
 * Gives each VerificationOptions.CaptureType a fixed case number from 1 to 6, stored at the
 * constant's ordinal. The array has one slot per constant, so every ordinal can be looked up, and
 * a constant not listed here reads 0.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.tvsdk.VerificationOptions;

/**
 * @hide
 */
class CaptureTypeSwitchMap {

    // Maps each step's ordinal to its case index in the flow switch.
    static final int[] stepSwitchMap = new int[VerificationOptions.CaptureType.values().length];

    static {
        // Each assignment has its own try, so if one constant cannot be found at run time
        // (NoSuchFieldError), only its slot stays 0 and the rest are still filled.
        try {
            stepSwitchMap[VerificationOptions.CaptureType.CAPTURE_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stepSwitchMap[VerificationOptions.CaptureType.CAPTURE_BACK_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stepSwitchMap[VerificationOptions.CaptureType.CAPTURE_SELFIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stepSwitchMap[VerificationOptions.CaptureType.READ_CARD_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stepSwitchMap[VerificationOptions.CaptureType.FACE_COMPARE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stepSwitchMap[VerificationOptions.CaptureType.FACE_LOGIN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
