/*
 * Models the client settings returned by the API: the country, the list of supported card types,
 * and a Settings block of feature switches. The switches cover ID tampering, ID and selfie sanity
 * checks, multi-face detection, selfie cameras, liveness modes and QR scanning. Gson maps selfie
 * and liveness options to enums through @SerializedName on the constants. The QR setting stays a
 * string and is converted on each getScanQr call.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVClientSettings
{
    public enum TVSelfieOption
    {
        @SerializedName("back")
        BACK,
        @SerializedName("front")
        FRONT
    }

    public enum TVLivenessOption
    {
        @SerializedName("passive")
        PASSIVE,
        @SerializedName("active")
        ACTIVE
    }

    public enum TVScanQrSetting
    {
        NONE("none"), SEPARATE_STEP("separate_step"), WITH_CARD("with_card");

        public final String name;

        private TVScanQrSetting(String name)
        {
            this.name = name;
        }

        /**
         * Returns null for null input. Otherwise it matches a constant's lower-case name, either
         * exactly or after lower-casing the input, so WITH_CARD and with_card both give WITH_CARD,
         * while with-card gives null.
         */
        public static TVScanQrSetting fromName(String name)
        {
            if (name == null)
            {
                return null;
            }
            for (TVScanQrSetting s : values())
            {
                if (s.name.equals(name) || s.name.equals(name.toLowerCase()))
                {
                    return s;
                }
            }
            return null;
        }
    }

    public class Settings
    {
        @SerializedName("enable_detect_id_card_tampering")
        private boolean enableDetectIdCardTampering;

        /**
         * The JSON keys say verify ... sanity, while the Java names and getters say sanity
         * checking.
         */
        @SerializedName("enable_verify_id_card_sanity")
        private boolean enableIDSanityChecking;

        @SerializedName("enable_verify_portrait_sanity")
        private boolean enableSelfieSanityChecking;

        @SerializedName("selfie_enable_detect_multiple_face")
        private boolean enableMultipleFaceDetection;

        @SerializedName("selfie_camera_options")
        private List<TVSelfieOption> selfieOptions;

        @SerializedName("liveness_modes")
        private List<TVLivenessOption> livenessOptions;

        /**
         * Kept as raw text; an absent or unrecognized value makes getScanQr return null.
         */
        @SerializedName("scan_qr")
        private String scanQr;

        public List<TVLivenessOption> getLivenessOptions()
        {
            return livenessOptions;
        }

        public TVScanQrSetting getScanQr()
        {
            return TVScanQrSetting.fromName(scanQr);
        }

        public List<TVSelfieOption> getSelfieOptions()
        {
            return selfieOptions;
        }

        public boolean isEnableDetectIdCardTampering()
        {
            return enableDetectIdCardTampering;
        }

        public boolean isEnableIDSanityChecking()
        {
            return enableIDSanityChecking;
        }

        public boolean isEnableMultipleFaceDetection()
        {
            return enableMultipleFaceDetection;
        }

        public boolean isEnableSelfieSanityChecking()
        {
            return enableSelfieSanityChecking;
        }
    }

    @SerializedName("card_types")
    private List<TVCardType> cardTypes;

    @SerializedName("country")
    private String country;

    @SerializedName("settings")
    private Settings settings;

    public List<TVCardType> getCardTypes()
    {
        return cardTypes;
    }

    public String getCountry()
    {
        return country;
    }

    public Settings getSettings()
    {
        return settings;
    }
}
