/*
 * Polling result of an ID card sanity check: the inherited request id and status plus a
 * card_sanity verdict.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVIDSanityResponse extends TVPollingStatusResponse
{
    @SerializedName("card_sanity")
    private TVSanity sanity;

    public TVSanity getSanity()
    {
        return sanity;
    }
}
