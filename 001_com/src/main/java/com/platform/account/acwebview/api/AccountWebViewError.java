/*
 * Pairs each reason with a numeric code and a message for reporting to callers.
 */
package com.platform.account.acwebview.api;

/** Why the account web page could not be opened. */
public enum AccountWebViewError {
    /**
     * The codes are 3 and 4; getErrorCode returns them unchanged.
     */
    URL_EMPTY_ERROR(3, "url is empty"),
    URL_SCHEMA_ERROR(4, "url schema is not allowed");

    private final int errorCode;
    private final String message;

    AccountWebViewError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
