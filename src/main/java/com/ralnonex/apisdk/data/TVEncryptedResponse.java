/*
 * Carries a response whose payload arrives as one opaque string under the data key.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVEncryptedResponse
{
    @SerializedName("data")
    private String data;

    public String getData()
    {
        return data;
    }
}
