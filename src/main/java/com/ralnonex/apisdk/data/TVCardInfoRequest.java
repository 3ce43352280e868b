/*
 * Builds the request body for card information extraction, naming the card type and referring to
 * the card and QR images by id rather than carrying image data. Only setters exist, so the caller
 * fills the object and Gson serializes it under the snake_case keys.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVCardInfoRequest
{
    @SerializedName("card_type")
    private String cardType;

    @SerializedName("image1_id")
    private String image1Id;

    @SerializedName("image2_id")
    private String image2Id;

    @SerializedName("qr1_image_ids")
    private List<String> qr1ImageIds;

    @SerializedName("qr2_image_ids")
    private List<String> qr2ImageIds;

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    public void setImage1Id(String image1Id)
    {
        this.image1Id = image1Id;
    }

    public void setImage2Id(String image2Id)
    {
        this.image2Id = image2Id;
    }

    public void setQr1ImageIds(List<String> qr1ImageIds)
    {
        this.qr1ImageIds = qr1ImageIds;
    }

    public void setQr2ImageIds(List<String> qr2ImageIds)
    {
        this.qr2ImageIds = qr2ImageIds;
    }
}
