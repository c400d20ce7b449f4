package com.normelia.fido2sdk.parameter;

/**
 * WebAuthn attestation conveyance preference; toString gives the wire value, fromString reads it (null when unknown).
 */
public enum AttestationConveyancePreference {
    NONE("none"),
    INDIRECT("indirect"),
    DIRECT("direct"),
    ENTERPRISE("enterprise");

    private final String value;

    AttestationConveyancePreference(String value) {
        this.value = value;
    }

    public static AttestationConveyancePreference fromString(String value) {
        for (AttestationConveyancePreference item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
