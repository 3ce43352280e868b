package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

/**
 * Base for response images: the server id and its transformed image's id.
 */
public class TVImage
{
    @JsonKey("id")
    private String id;
    @JsonKey("transformed_image_id")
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
