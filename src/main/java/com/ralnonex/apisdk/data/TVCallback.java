package com.ralnonex.apisdk.data;

import java.util.List;

/**
 * Result of an API call: the decoded data, or the errors the server sent or the client made.
 */
public interface TVCallback<T>
{
    void onSuccess(T data);
    void onError(List<TVApiError> errors);
}
