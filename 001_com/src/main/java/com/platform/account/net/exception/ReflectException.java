package com.platform.account.net.exception;

/** A reflective look-up of the network library failed; the cause says why. */
public class ReflectException extends RuntimeException {

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
