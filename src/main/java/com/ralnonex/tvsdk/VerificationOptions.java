package com.ralnonex.tvsdk;

import com.ralnonex.apisdk.data.TVClientSettings;
import com.ralnonex.tvsdk.internal.CardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What one verification asks for: the mode, the card, the liveness mode and the selfie camera.
 * Serializable, so it travels in the Intent that starts the flow.
 */
public class VerificationOptions implements Serializable {

    public enum ModeType {
        FACE_MATCHING, FULL, READ_CARD_INFO_TWO_SIDE, LIVENESS, FACE_LOGIN
    }

    /**
     * The flow's steps. Their ordinals are saved when the activity is recreated, so keep the
     * order.
     */
    public enum CaptureType {
        CAPTURE_ID, CAPTURE_BACK_ID, CAPTURE_SELFIE, READ_CARD_INFO, FACE_COMPARE, FACE_LOGIN
    }

    public enum LivenessMode {
        PASSIVE, ACTIVE, NONE;

        public static LivenessMode fromOption(TVClientSettings.TVLivenessOption option) {
            if (option == TVClientSettings.TVLivenessOption.PASSIVE) {
                return PASSIVE;
            }
            if (option == TVClientSettings.TVLivenessOption.ACTIVE) {
                return ACTIVE;
            }
            return NONE;
        }
    }

    public enum CameraFacing {
        FRONT, BACK, BOTH
    }

    public enum CameraSide {
        FRONT, BACK
    }

    private boolean soundEnabled;
    private ModeType flowType;
    private CardInfo cardInfo;
    private LivenessMode livenessMode;
    private CameraFacing cameraOption;

    private VerificationOptions(Builder builder) {
        soundEnabled = builder.soundEnabled;
        flowType = builder.flowType;
        cardInfo = builder.cardInfo;
        livenessMode = builder.livenessMode;
        cameraOption = builder.cameraOption;
    }

    /**
     * The steps the mode implies, in order. The back side is captured only for a card that has
     * one.
     */
    public List<CaptureType> getSteps() {
        List<CaptureType> steps = new ArrayList<>();
        boolean backSide = cardInfo != null && cardInfo.isHasBackSide();
        switch (flowType) {
            case FACE_MATCHING:
                steps.add(CaptureType.CAPTURE_ID);
                steps.add(CaptureType.CAPTURE_SELFIE);
                steps.add(CaptureType.FACE_COMPARE);
                break;
            case FULL:
                steps.add(CaptureType.CAPTURE_ID);
                if (backSide) {
                    steps.add(CaptureType.CAPTURE_BACK_ID);
                }
                steps.add(CaptureType.CAPTURE_SELFIE);
                steps.add(CaptureType.READ_CARD_INFO);
                steps.add(CaptureType.FACE_COMPARE);
                break;
            case READ_CARD_INFO_TWO_SIDE:
                steps.add(CaptureType.CAPTURE_ID);
                if (backSide) {
                    steps.add(CaptureType.CAPTURE_BACK_ID);
                }
                steps.add(CaptureType.READ_CARD_INFO);
                break;
            case LIVENESS:
                steps.add(CaptureType.CAPTURE_SELFIE);
                break;
            case FACE_LOGIN:
                steps.add(CaptureType.FACE_LOGIN);
                break;
        }
        return steps;
    }

    public ModeType getFlowType() {
        return flowType;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public LivenessMode getLivenessMode() {
        return livenessMode;
    }

    public boolean hasLivenessMode() {
        return livenessMode != null;
    }

    public boolean isLivenessCheckEnabled() {
        return livenessMode != null && livenessMode != LivenessMode.NONE;
    }

    public CameraFacing getCameraOption() {
        return cameraOption;
    }

    /**
     * The side a BOTH camera option starts on.
     */
    public CameraSide getPreferredCamera() {
        return CameraSide.FRONT;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * True once a mode is set.
     */
    public boolean isValid() {
        return flowType != null;
    }

    /**
     * The server settings decide whether the card and selfie sanity checks run; the options
     * always allow them.
     */
    public boolean isCardSanityCheckEnabled() {
        return true;
    }

    /**
     * Capture waits for the phone to be held right wherever the device has the sensor for it.
     */
    public boolean checkIdOrientation() {
        return true;
    }

    public boolean checkSelfieOrientation() {
        return true;
    }

    public static class Builder {
        private boolean soundEnabled = true;
        private ModeType flowType;
        private CardInfo cardInfo;
        private LivenessMode livenessMode;
        private CameraFacing cameraOption = CameraFacing.FRONT;

        public Builder setSoundEnabled(Boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        public Builder setFlowType(ModeType flowType) {
            this.flowType = flowType;
            return this;
        }

        public Builder setCardInfo(CardInfo cardInfo) {
            this.cardInfo = cardInfo;
            return this;
        }

        public Builder setLivenessMode(LivenessMode livenessMode) {
            this.livenessMode = livenessMode;
            return this;
        }

        public Builder setCameraOption(CameraFacing cameraOption) {
            this.cameraOption = cameraOption;
            return this;
        }

        public VerificationOptions build() {
            return new VerificationOptions(this);
        }
    }
}
