/*
 * Holds the image_id the server returns for an uploaded image.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVUploadImageResponse
{
    @SerializedName("image_id")
    private String imageId;

    public String getImageId()
    {
        return imageId;
    }
}
