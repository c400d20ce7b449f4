package com.normelia.fido2sdk.parameter;

/**
 * COSE algorithm identifiers (RFC 8152 / IANA COSE registry) used in public key credential parameters.
 */
public enum Algorithm {
    UNDEFINED(0),
    ES256(-7),
    EDDSA(-8),
    ES384(-35),
    ES512(-36),
    PS256(-37),
    RS256(-257);

    private final int value;

    Algorithm(int value) {
        this.value = value;
    }

    public static Algorithm decode(int value) {
        for (Algorithm item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNDEFINED;
    }

    public int encodeToInt() {
        return value;
    }
}
