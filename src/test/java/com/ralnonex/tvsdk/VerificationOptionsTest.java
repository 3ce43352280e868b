/*
 * Checks the step list that VerificationOptions builds for each flow mode, using a horizontal test
 * card with or without a back side.
 */
package com.ralnonex.tvsdk;

import com.ralnonex.tvsdk.VerificationOptions.CaptureType;
import com.ralnonex.tvsdk.VerificationOptions.ModeType;
import com.ralnonex.tvsdk.internal.CardInfo;

import org.junit.Test;

import java.util.List;

import static com.ralnonex.tvsdk.VerificationOptions.CaptureType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class VerificationOptionsTest {
    /**
     * Builds options for the mode with a card whose back-side flag is given, and returns only the
     * resulting steps.
     */
    private static List<CaptureType> steps(ModeType mode, boolean backSide) {
        CardInfo card = new CardInfo("card", "Card", backSide, CardInfo.CardOrientation.HORIZONTAL);
        return new VerificationOptions.Builder().setFlowType(mode).setCardInfo(card).build().getSteps();
    }

    @Test
    public void eachModeGivesItsStepsWithTheBackSideOnlyForCardsThatHaveOne() {
        // Face matching ignores the back side, so both cards give the same three steps.
        assertEquals(asList(CAPTURE_ID, CAPTURE_SELFIE, FACE_COMPARE), steps(ModeType.FACE_MATCHING, true));
        assertEquals(asList(CAPTURE_ID, CAPTURE_SELFIE, FACE_COMPARE), steps(ModeType.FACE_MATCHING, false));
        // Full and two-side card reading add CAPTURE_BACK_ID right after CAPTURE_ID only when the
        // card has a back.
        assertEquals(asList(CAPTURE_ID, CAPTURE_BACK_ID, CAPTURE_SELFIE, READ_CARD_INFO, FACE_COMPARE),
                steps(ModeType.FULL, true));
        assertEquals(asList(CAPTURE_ID, CAPTURE_SELFIE, READ_CARD_INFO, FACE_COMPARE), steps(ModeType.FULL, false));
        assertEquals(asList(CAPTURE_ID, CAPTURE_BACK_ID, READ_CARD_INFO), steps(ModeType.READ_CARD_INFO_TWO_SIDE, true));
        assertEquals(asList(CAPTURE_ID, READ_CARD_INFO), steps(ModeType.READ_CARD_INFO_TWO_SIDE, false));
        // Liveness and face login are each checked with only one card flag.
        assertEquals(asList(CAPTURE_SELFIE), steps(ModeType.LIVENESS, true));
        assertEquals(asList(FACE_LOGIN), steps(ModeType.FACE_LOGIN, false));
    }
}
