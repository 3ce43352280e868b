/*
 * Holds only the request_id of a polled request, read by Gson.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVPollingResponse
{
    @SerializedName("request_id")
    private String requestId;

    public String getRequestId()
    {
        return requestId;
    }
}
