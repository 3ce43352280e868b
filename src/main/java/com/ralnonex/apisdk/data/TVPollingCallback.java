/*
 * Callback for polled requests: request id received, errors, or typed success data.
 */
package com.ralnonex.apisdk.data;

import java.util.List;

public interface TVPollingCallback<Data>
{
    void onReceiveRequestId(String requestId);
    void onError(List<TVApiError> errors);
    void onSuccess(Data data);
}
