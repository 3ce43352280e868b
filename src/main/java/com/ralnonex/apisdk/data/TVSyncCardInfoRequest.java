/*
 * Request body for synchronous card information extraction. Unlike TVCardInfoRequest, it embeds
 * TVSyncImage objects, which may carry base64 data or an id, for both card sides and for the QR
 * images of each side. Only setters exist: the caller fills the object and Gson serializes it
 * under the snake_case keys.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVSyncCardInfoRequest
{
    @SerializedName("card_type")
    private String cardType;

    @SerializedName("image1")
    private TVSyncImage image1;

    @SerializedName("image2")
    private TVSyncImage image2;

    @SerializedName("qr1_images")
    private List<TVSyncImage> qr1Images;

    @SerializedName("qr2_images")
    private List<TVSyncImage> qr2Images;

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public void setImage1(TVSyncImage image1)
    {
        this.image1 = image1;
    }
    public void setImage2(TVSyncImage image2)
    {
        this.image2 = image2;
    }

    public void setQr1Images(List<TVSyncImage> qr1Images)
    {
        this.qr1Images = qr1Images;
    }
    public void setQr2Images(List<TVSyncImage> qr2Images)
    {
        this.qr2Images = qr2Images;
    }
}
