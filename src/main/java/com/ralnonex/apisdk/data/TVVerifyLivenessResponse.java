package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

import java.util.List;

public class TVVerifyLivenessResponse extends TVPollingStatusResponse
{
    /**
     * This per-image verdict does not extend TVImage, so it has no transformed image id.
     */
    public class Image
    {
        @JsonKey("id")
        private String id;
        @JsonKey("is_live")
        private boolean isLive;
        @JsonKey("score")
        private float score;

        public String getId()
        {
            return id;
        }

        public float getScore()
        {
            return score;
        }

        public boolean isLive()
        {
            return isLive;
        }
    }

    @JsonKey("images")
    private List<Image> images;
    @JsonKey("is_live")
    private boolean isLive;
    @JsonKey("score")
    private float score;

    /**
     * The overall verdict across images. The getter is named getIsLive, while Image uses isLive().
     */
    public boolean getIsLive()
    {
        return isLive;
    }

    public float getScore()
    {
        return score;
    }
}
