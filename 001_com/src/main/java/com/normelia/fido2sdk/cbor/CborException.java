package com.normelia.fido2sdk.cbor;

/**
 * A CBOR item could not be read or written.
 */
public class CborException extends Exception {

    public CborException(String message) {
        super(message);
    }

    public CborException(Throwable cause) {
        super(cause);
    }
}
