/*
 * Models an error entry from an API response, read by Gson from the code, message and detail keys.
 * It also offers factories for errors raised on the client side for internal, network and timeout
 * failures.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import com.google.gson.JsonObject;

public class TVApiError
{
    private static final String ERROR_CODE_INTERNAL = "internal_error";
    private static final String ERROR_CODE_NETWORK = "network_error";
    private static final String ERROR_CODE_TIMEOUT = "timeout_error";

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("detail")
    private JsonObject detail;

    public TVApiError()
    {

    }

    public TVApiError(String code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public static TVApiError internalError()
    {
        return new TVApiError(ERROR_CODE_INTERNAL, "Internal error");
    }

    public static TVApiError networkError()
    {
        return new TVApiError(ERROR_CODE_NETWORK, "Network error");
    }

    public static TVApiError timeoutError()
    {
        return new TVApiError(ERROR_CODE_TIMEOUT, "Time out");
    }

    public String getCode()
    {
        return code;
    }

    public String getDetail()
    {
        // Returns the raw detail JSON rendered as text by JsonObject.toString, or null when the
        // response carried no detail.
        return detail == null ? null : detail.toString();
    }

    public String getMessage()
    {
        // Underscores become spaces, so a message of Time_out reads Time out.
        return message.replace("_", " ");
    }
}
