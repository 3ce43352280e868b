/*
 * Generic response envelope: Gson fills the typed data payload and any error list, which are read
 * back through the two getters.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVResponseData<T>
{
    @SerializedName("data")
    private T data;

    @SerializedName("errors")
    private List<TVApiError> errors;

    public T getData()
    {
        return data;
    }

    public List<TVApiError> getErrors()
    {
        return errors;
    }
}
