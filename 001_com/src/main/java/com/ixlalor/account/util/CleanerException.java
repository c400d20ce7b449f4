package com.ixlalor.account.util;

/**
 * A failure of an account request of HttpTask that is not an answer of the server.
 */
public class CleanerException extends Exception {
    public CleanerException(String message, Throwable cause) {
        super(message, cause);
    }
}
