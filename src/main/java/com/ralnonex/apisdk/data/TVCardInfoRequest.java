package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

import java.util.List;

/**
 * Images are referenced by id only. TVSyncCardInfoRequest carries full TVSyncImage objects
 * instead.
 */
public class TVCardInfoRequest
{
    @JsonKey("card_type")
    private String cardType;

    @JsonKey("image1_id")
    private String image1Id;

    @JsonKey("image2_id")
    private String image2Id;

    /**
     * Each QR list can hold several image ids for one card side.
     */
    @JsonKey("qr1_image_ids")
    private List<String> qr1ImageIds;

    @JsonKey("qr2_image_ids")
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
