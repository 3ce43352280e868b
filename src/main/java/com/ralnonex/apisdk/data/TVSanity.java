/*
 * Sanity check outcome: a score and a verdict string.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVSanity
{
    @SerializedName("score")
    private float score;
    @SerializedName("verdict")
    private String verdict;

    /**
     * Any verdict but good, ignoring case, becomes an error that uses the verdict as both code and
     * message.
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
