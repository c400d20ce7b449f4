package com.heytap.webpro.common.exception;

/** A JS api call that failed while it was handled. */
public class HandleException extends Exception {
    public HandleException(String message) {
        super(message);
    }
}
