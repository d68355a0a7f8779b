/*
 * Reports an HTTP status code as an IOException, keeping the code readable through getStatusCode.
 */
package com.quarolia.truetimecamera.base.network.exception;

import androidx.annotation.Keep;

import java.io.IOException;

/**
 * Http status code exception
 */
@Keep
public class StatusCodeException extends IOException {
    private int mStatusCode;

    public StatusCodeException(int code, String message) {
        // For example, code 404 with message "Not Found" yields "status error: 404: Not Found".
        super("status error: " + code + ": " + message);
        mStatusCode = code;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
