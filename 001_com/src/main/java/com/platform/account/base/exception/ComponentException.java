package com.platform.account.base.exception;

/**
 * Thrown when a component (an ARouter provider) that the code needs is not there.
 */
public class ComponentException extends RuntimeException {

    public ComponentException(String message) {
        super(message);
    }
}
