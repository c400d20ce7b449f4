package com.normelia.fido2sdk.parameter;

/**
 * WebAuthn credential type; toString gives the wire value.
 */
public enum PublicKeyCredentialType {
    PUBLIC_KEY("public-key");

    private final String value;

    PublicKeyCredentialType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
