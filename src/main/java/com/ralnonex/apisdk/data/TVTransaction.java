package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

/**
 * A transaction id together with the channel it belongs to.
 */
public class TVTransaction
{
    @JsonKey("channel_id")
    private String channelId;
    @JsonKey("id")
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
