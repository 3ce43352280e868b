/*
 * Abstract base for polling results. Each subclass gets the request id and a status string, which
 * getStatus turns into processing, success or failure.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import app.sdk.api.net.HttpUtils;

public abstract class TVPollingStatusResponse
{
    public enum Status
    {
        PROCESSING("processing"), SUCCESS("success"), FAILURE("failure");

        public final String name;

        Status(String name)
        {
            this.name = name;
        }

        /**
         * Matching is exact and case sensitive, so Success gives null, as do empty input and any
         * unknown text.
         */
        private static Status fromName(String name)
        {
            if (HttpUtils.isEmpty(name))
            {
                return null;
            }
            for (Status s : values())
            {
                if (s.name.equals(name))
                {
                    return s;
                }
            }
            return null;
        }

    }

    @SerializedName("request_id")
    private String requestId;
    /**
     * Stays null until Gson or setStatus fills it, and while null, getStatus returns null.
     */
    @SerializedName("status")
    private String status = null;

    public String getRequestId()
    {
        return requestId;
    }

    public Status getStatus()
    {
        return Status.fromName(status);
    }

    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }
}
