package com.normelia.fido2sdk.cbor.model;

/**
 * CBOR major types (RFC 7049 section 2.1): the high three bits of an item's initial byte.
 */
public enum MajorType {
    UNSIGNED_INTEGER(0),
    NEGATIVE_INTEGER(1),
    BYTE_STRING(2),
    UNICODE_STRING(3),
    ARRAY(4),
    MAP(5),
    TAG(6),
    SPECIAL(7);

    private final int value;

    MajorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
