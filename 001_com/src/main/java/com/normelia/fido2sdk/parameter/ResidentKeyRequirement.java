package com.normelia.fido2sdk.parameter;

/**
 * WebAuthn resident (discoverable) key requirement; toString gives the wire value, fromString reads it (null when unknown).
 */
public enum ResidentKeyRequirement {
    REQUIRED("required"),
    PREFERRED("preferred"),
    DISCOURAGED("discouraged");

    private final String value;

    ResidentKeyRequirement(String value) {
        this.value = value;
    }

    public static ResidentKeyRequirement fromString(String value) {
        for (ResidentKeyRequirement item : values()) {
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
