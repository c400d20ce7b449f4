/*
 * Maps each SDK result state to a numeric code and a short English message. The codes run from 1
 * to 14 in declaration order. A caller can pass getCode() to a Fido2Exception and a message from
 * getMessage(detail); for example, TIMEOUT.getMessage("no reply") gives "timeout: no reply".
 */
package com.normelia.fido2sdk;

/**
 * Result states of the FIDO2 SDK. A code identifies the state in a Fido2Exception; getMessage(detail)
 * adds the detail to the state's message.
 */
public enum Fido2SdkStatus {
    SDK_ERROR(1, "sdk error"),
    NO_SUPPORT(2, "not supported"),
    ERROR_REQUEST_PARAMETER(3, "request parameter error"),
    ERROR_REQUEST_CONVERT(4, "request convert error"),
    ERROR_RESPONSE_FIDO2(5, "fido2 response error"),
    ERROR_RESPONSE_PARSE(6, "response parse error"),
    NOT_CREDENTIALS(7, "no credentials"),
    NOT_REGISTERED(8, "not registered"),
    NOT_SECURITY(9, "device not secure"),
    REPEAT_REGISTRATION(10, "repeat registration"),
    TIMEOUT(11, "timeout"),
    USER_CANCEL(12, "user cancel"),
    UV_MISMATCH(13, "user verification mismatch"),
    AGAIN_LATER(14, "try again later");

    /**
     * Unique per constant; it is the only value that identifies the state once it is carried as an
     * int.
     */
    private final int code;
    private final String message;

    Fido2SdkStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The detail is appended after a colon and a space; a null detail yields the text "null" after
     * the colon.
     */
    public String getMessage(String detail) {
        return message + ": " + detail;
    }
}
