package com.heytap.webpro.common.exception;

/** A JS api call whose arguments are missing or wrong. */
public class ParamException extends Exception {
    public ParamException() {
        super();
    }

    public ParamException(String message) {
        super(message);
    }
}
