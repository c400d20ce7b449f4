package com.normelia.fido2sdk;

/**
 * A failed FIDO2 operation with the code of its Fido2SdkStatus.
 */
public class Fido2Exception extends Exception {

    private final int errorCode;

    public Fido2Exception(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
