package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

public class TVSelfieSanityResponse extends TVPollingStatusResponse
{
    /**
     * The same TVSanity shape as ID sanity, read from "portrait_sanity".
     */
    @JsonKey("portrait_sanity")
    private TVSanity sanity;

    public TVSanity getSanity()
    {
        return sanity;
    }
}
