package com.ralnonex.tvsdk;

/**
 * Encapsulates a callback passed from API calls.
 *
 * @param <T> the type of the data returned on success
 */
public interface TypedCallback<T> {
    /**
     * Called if the API call was successful.
     */
    void onSuccess(T data);

    /**
     * Called if the API call returned an error.
     */
    void onError(SdkError sdkError);
}
