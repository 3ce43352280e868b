/*
 * Holds an error handed to ResultListener.onError: a numeric code, a message and a string code. It
 * is built either from explicit values or from an error returned by the API.
 */
package com.ralnonex.tvsdk;

import com.ralnonex.apisdk.data.TVApiError;

import java.io.Serializable;

/**
 * Error which {@link ResultListener#onError(SdkError)} receives.
 */
public class SdkError implements Serializable {
    private int errorCode = -1;
    private String message = "";
    private String code = "";

    public SdkError(int errorCode, String message, String code) {
        this.errorCode = errorCode;
        this.message = message;
        this.code = code;
    }

    /**
     * Creates an error from an error returned by the API.
     */
    public SdkError(TVApiError tvApiError) {
        // Every error built from an API error gets numeric code 1006, and the API's own code goes
        // into the string field.
        errorCode = 1006;
        message = tvApiError.getMessage();
        code = tvApiError.getCode();
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
