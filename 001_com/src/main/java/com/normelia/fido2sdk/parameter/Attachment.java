package com.normelia.fido2sdk.parameter;

/**
 * WebAuthn authenticator attachment; toString gives the wire value, fromString reads it (null when unknown).
 */
public enum Attachment {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    private final String value;

    Attachment(String value) {
        this.value = value;
    }

    public static Attachment fromString(String value) {
        for (Attachment item : values()) {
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
