package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

/**
 * Initial reply to a polled request, carrying only its request_id.
 */
public class TVPollingResponse
{
    @JsonKey("request_id")
    private String requestId;

    public String getRequestId()
    {
        return requestId;
    }
}
