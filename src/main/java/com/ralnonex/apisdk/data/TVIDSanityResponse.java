package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

public class TVIDSanityResponse extends TVPollingStatusResponse
{
    /**
     * Read from "card_sanity". Selfie sanity uses the same type under "portrait_sanity".
     */
    @JsonKey("card_sanity")
    private TVSanity sanity;

    public TVSanity getSanity()
    {
        return sanity;
    }
}
