/*
 * Holds a transaction's id and channel id, read by Gson from the id and channel_id keys.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVTransaction
{
    @SerializedName("channel_id")
    private String channelId;
    @SerializedName("id")
    private String id;

    public String getChannelId()
    {
        return channelId;
    }

    public String getId()
    {
        return id;
    }
}
