/*
 * Base type for images in polling results, holding the image id and the id of its transformed
 * version.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVImage
{
    @SerializedName("id")
    private String id;
    @SerializedName("transformed_image_id")
    private String transformedImageId;

    public String getId()
    {
        return id;
    }

    public String getTransformedImageId()
    {
        return transformedImageId;
    }
}
