/*
 * Polling result of a liveness check: an overall live flag and score, plus entries giving each
 * image's id, live flag and score.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVVerifyLivenessResponse extends TVPollingStatusResponse
{
    /**
     * One checked image with its own live verdict and score.
     */
    public class Image
    {
        @SerializedName("id")
        private String id;
        @SerializedName("is_live")
        private boolean isLive;
        @SerializedName("score")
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

    @SerializedName("images")
    private List<Image> images;
    @SerializedName("is_live")
    private boolean isLive;
    @SerializedName("score")
    private float score;

    /**
     * The getter is named getIsLive, while the per-image Image class uses isLive.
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
