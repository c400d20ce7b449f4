/*
 * Classifies a major-type-7 simple value into false, true, null, undefined, reserved or
 * unallocated, mapping the raw number with ofByte.
 */
package com.normelia.fido2sdk.cbor.model;

/**
 * CBOR simple values (RFC 7049 section 2.3): false 20, true 21, null 22, undefined 23.
 */
public enum SimpleValueType {
    FALSE(20),
    TRUE(21),
    NULL(22),
    UNDEFINED(23),
    RESERVED(24),
    UNALLOCATED(0);

    private final int value;

    SimpleValueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 20..23 map one to one; 24..31 give RESERVED; any other number, such as 5 or 40, gives
     * UNALLOCATED.
     */
    public static SimpleValueType ofByte(int b) {
        switch (b) {
            case 20:
                return FALSE;
            case 21:
                return TRUE;
            case 22:
                return NULL;
            case 23:
                return UNDEFINED;
            default:
                return b >= 24 && b <= 31 ? RESERVED : UNALLOCATED;
        }
    }
}
