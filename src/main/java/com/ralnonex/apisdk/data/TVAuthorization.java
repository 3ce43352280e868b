/*
 * Holds three authorization values, the API key id, signature and timestamp, as strings that Gson
 * maps to the api_key_id, signature and timestamp keys. Each has a plain getter and setter, and
 * nothing here builds or checks the signature.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVAuthorization
{
    @SerializedName("api_key_id")
    private String apiKeyId;

    @SerializedName("signature")
    private String signature;

    @SerializedName("timestamp")
    private String timestamp;

    public String getApiKeyId()
    {
        return apiKeyId;
    }

    public String getSignature()
    {
        return signature;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setApiKeyId(final String apiKeyId)
    {
        this.apiKeyId = apiKeyId;
    }

    public void setSignature(final String signature)
    {
        this.signature = signature;
    }

    public void setTimestamp(final String timestamp)
    {
        this.timestamp = timestamp;
    }
}
