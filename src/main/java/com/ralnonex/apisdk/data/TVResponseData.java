package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

import java.util.List;

/**
 * Generic envelope with a payload of type T and a list of errors.
 */
public class TVResponseData<T>
{
    @JsonKey("data")
    private T data;

    @JsonKey("errors")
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
