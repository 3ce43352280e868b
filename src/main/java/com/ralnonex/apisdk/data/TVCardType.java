/*
 * Describes one supported card type: its code and name, whether it has a back side, its
 * orientation, and for each side whether a QR or barcode is present, of which type, and at what
 * width to height ratio. Orientation and QR type arrive as strings and become enums only when
 * read, so an unknown value yields null instead of failing deserialization.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class TVCardType
{
    public enum TVQrType
    {
        QR_CODE, BAR_CODE;

        /**
         * Upper-cases with Locale.ROOT before valueOf, so qr_code gives QR_CODE. A null name or an
         * unknown text such as qr-code throws inside and returns null.
         */
        static TVQrType getByName(String name)
        {
            try
            {
                return valueOf(name.toUpperCase(Locale.ROOT));
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }

    public enum TVCardOrientation
    {
        VERTICAL, HORIZONTAL;

        /**
         * Same lookup as TVQrType: horizontal gives HORIZONTAL, and anything unmatched gives null.
         */
        static TVCardOrientation getByName(String name)
        {
            try
            {
                return valueOf(name.toUpperCase(Locale.ROOT));
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }

    public class TVQrSide
    {
        @SerializedName("exist")
        private boolean exist;

        @SerializedName("type")
        private String type;

        @SerializedName("width_height_ratio")
        private float widthHeightRatio;

        public TVQrType getType()
        {
            return TVQrType.getByName(type);
        }

        public float getWidthHeightRatio()
        {
            return widthHeightRatio;
        }

        public boolean isExist()
        {
            return exist;
        }
    }

    @SerializedName("back_qr")
    private TVQrSide backQr;
    @SerializedName("code")
    private String code;
    @SerializedName("front_qr")
    private TVQrSide frontQr;
    @SerializedName("has_back_side")
    private boolean hasBackSide;
    @SerializedName("name")
    private String name;
    @SerializedName("orientation")
    private String orientation;

    public TVQrSide getBackQr()
    {
        return backQr;
    }

    public String getCode()
    {
        return code;
    }

    public TVQrSide getFrontQr()
    {
        return frontQr;
    }

    public String getName()
    {
        return name;
    }

    public TVCardOrientation getOrientation()
    {
        return TVCardOrientation.getByName(orientation);
    }

    public boolean isHasBackSide()
    {
        return hasBackSide;
    }
}
