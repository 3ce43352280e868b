package com.ralnonex.tvsdk;

/**
 * Listener for the verification result. If the verification was successful (even if unmatched),
 * {@link ResultListener#onSuccess(SdkResult)} will be called.
 * Otherwise, {@link ResultListener#onError(SdkError)}
 * will be called with the corresponding error.
 */
public interface ResultListener {
    /**
     * Called when the verification was successful.
     *
     * @param result The result includes information regarding the verified ID and face.
     */
    void onSuccess(SdkResult result);

    /**
     * Called when the user canceled the verification
     */
    void onCanceled();

    /**
     * Called when the verification encountered an error.
     *
     * @param sdkError The error that caused the verification to fail.
     */
    void onError(SdkError sdkError);
}
