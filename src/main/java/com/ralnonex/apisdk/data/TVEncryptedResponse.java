package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

/**
 * The whole payload arrives as one opaque string under "data".
 */
public class TVEncryptedResponse
{
    @JsonKey("data")
    private String data;

    public String getData()
    {
        return data;
    }
}
