/*
 * Maps the polling result of a card information request. To the request id and status inherited
 * from TVPollingStatusResponse it adds the extracted card fields and, for each image, OCR and QR
 * results. An Ocr holds parsed field/value pairs plus raw text regions with corner points, and a
 * QR holds parsed pairs plus the raw decoded string.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVCardInfoResponse extends TVPollingStatusResponse
{
    public class Info
    {
        @SerializedName("field")
        private String field;
        @SerializedName("value")
        private String value;

        public String getField()
        {
            return field;
        }

        public String getValue()
        {
            return value;
        }
    }

    public class Point
    {
        @SerializedName("x")
        private int x;
        @SerializedName("y")
        private int y;

        public int getX()
        {
            return x;
        }

        public int getY()
        {
            return y;
        }
    }

    /**
     * A single OCR text region: its corner points, recognized text, and label, line and group tags
     * as strings.
     */
    public class OcrRaw
    {
        @SerializedName("bounding_box")
        private List<Point> boundingBox;
        @SerializedName("group")
        private String group;
        @SerializedName("label")
        private String label;
        @SerializedName("line")
        private String line;
        @SerializedName("text")
        private String text;

        public List<Point> getBoundingBox()
        {
            return boundingBox;
        }

        public String getLabel()
        {
            return label;
        }

        public String getLine()
        {
            return line;
        }

        public String getText()
        {
            return text;
        }

        /**
         * The only setter in this file, letting a caller tag a region with a group after parsing.
         */
        public void setGroup(String group)
        {
            this.group = group;
        }
    }
    public class Ocr
    {
        /**
         * The Java name differs from the JSON key: the parsed list is exposed through getValue.
         */
        @SerializedName("parsed")
        private List<Info> value;
        /**
         * Likewise the bounding_box key fills raw, returned by getRaw as a list of OCR regions.
         */
        @SerializedName("bounding_box")
        private List<OcrRaw> raw;

        public List<OcrRaw> getRaw()
        {
            return raw;
        }

        public List<Info> getValue()
        {
            return value;
        }
    }

    public class QR
    {
        @SerializedName("parsed")
        private List<Info> value;
        @SerializedName("raw")
        private String raw;

        public String getRaw()
        {
            return raw;
        }

        public List<Info> getValue()
        {
            return value;
        }
    }

    /**
     * Adds OCR and QR results to the id and transformed image id inherited from TVImage.
     */
    public class Image extends TVImage
    {
        @SerializedName("ocr")
        private Ocr ocr;
        @SerializedName("qr")
        private QR qr;

        public Ocr getOcr()
        {
            return ocr;
        }

        public QR getQr()
        {
            return qr;
        }
    }

    @SerializedName("image1")
    private Image image1;
    @SerializedName("image2")
    private Image image2;
    @SerializedName("card_information")
    private List<Info> cardInformation;

    public List<Info> getCardInformation()
    {
        return cardInformation;
    }

    public Image getImage1()
    {
        return image1;
    }

    public Image getImage2()
    {
        return image2;
    }
}
