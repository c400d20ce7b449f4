/*
 * An unchecked exception that carries only a message, passed to RuntimeException.
 */
package com.ixlalor.compat.exception;

public class OPRuntimeException extends RuntimeException {

    public OPRuntimeException(String message) {
        super(message);
    }
}
