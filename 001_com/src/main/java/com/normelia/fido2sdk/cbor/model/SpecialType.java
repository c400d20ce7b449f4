package com.normelia.fido2sdk.cbor.model;

/**
 * Kinds of CBOR major type 7 items (RFC 7049 section 2.3).
 */
public enum SpecialType {
    SIMPLE_VALUE,
    SIMPLE_VALUE_NEXT_BYTE,
    IEEE_754_HALF_PRECISION_FLOAT,
    IEEE_754_SINGLE_PRECISION_FLOAT,
    IEEE_754_DOUBLE_PRECISION_FLOAT,
    BREAK
}
