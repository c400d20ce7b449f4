/*
 * Classifies the low five bits of a CBOR initial byte. A reader learns from the class whether the
 * argument is inline or how many following bytes hold it.
 */
package com.normelia.fido2sdk.cbor.model;

/**
 * CBOR additional information (RFC 7049 section 2.1): the low five bits of an item's initial byte.
 */
public enum AdditionalInformation {
    DIRECT(0),
    ONE_BYTE(24),
    TWO_BYTES(25),
    FOUR_BYTES(26),
    EIGHT_BYTES(27),
    RESERVED(28),
    INDEFINITE(31);

    private final int value;

    AdditionalInformation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Bits above the low five are masked off, so 0x18 and 0x98 both give ONE_BYTE; 0..23 give
     * DIRECT, and 28, 29 and 30 all give RESERVED.
     */
    public static AdditionalInformation ofByte(int b) {
        int info = b & 31;
        if (info < 24) {
            return DIRECT;
        }
        switch (info) {
            case 24:
                return ONE_BYTE;
            case 25:
                return TWO_BYTES;
            case 26:
                return FOUR_BYTES;
            case 27:
                return EIGHT_BYTES;
            case 31:
                return INDEFINITE;
            default:
                return RESERVED;
        }
    }
}
