/*
 * Polling result of a selfie sanity check: the inherited request id and status plus a
 * portrait_sanity verdict.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVSelfieSanityResponse extends TVPollingStatusResponse
{
    @SerializedName("portrait_sanity")
    private TVSanity sanity;

    public TVSanity getSanity()
    {
        return sanity;
    }
}
