package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

/**
 * The id the server assigns to an uploaded image.
 */
public class TVUploadImageResponse
{
    @JsonKey("image_id")
    private String imageId;

    public String getImageId()
    {
        return imageId;
    }
}
