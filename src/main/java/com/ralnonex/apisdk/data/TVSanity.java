package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

public class TVSanity
{
    @JsonKey("score")
    private float score;
    @JsonKey("verdict")
    private String verdict;

    /**
     * Returns null only for a "good" verdict in any case. Otherwise both code and message are the
     * verdict text.
     */
    public TVApiError getError()
    {
        if(!verdict.equalsIgnoreCase("good"))
        {
            return new TVApiError(verdict, verdict);
        }

        return null;
    }

    public float getScore()
    {
        return score;
    }

    public String getVerdict()
    {
        return verdict;
    }
}
