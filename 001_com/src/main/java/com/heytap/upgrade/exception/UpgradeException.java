/*
 * Lets callbacks such as onCheckError read a numeric code through getErrorCode beside the usual
 * message.
 */
package com.heytap.upgrade.exception;

/**
 * A failed upgrade step, with its error code.
 */
public class UpgradeException extends Exception {
    private final int errorCode;

    public UpgradeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // Shows code and message together; for example, code 5 with message "timeout" prints
        // UpgradeException{errorCode=5, message=timeout}.
        return "UpgradeException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
