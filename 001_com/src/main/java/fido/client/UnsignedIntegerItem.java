/*
 * Wraps a non-negative integer as an UNSIGNED_INTEGER item held as a BigInteger.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.math.BigInteger;

public final class UnsignedIntegerItem extends BigIntegerItem {

    public UnsignedIntegerItem(long value) {
        super(MajorType.UNSIGNED_INTEGER, BigInteger.valueOf(value));
        // The sign check follows super, so a negative long still throws; the BigInteger
        // constructor has no such check.
        if (value < 0L) {
            throw new IllegalArgumentException("value " + value + " is not >= 0");
        }
    }

    public UnsignedIntegerItem(BigInteger value) {
        super(MajorType.UNSIGNED_INTEGER, value);
    }
}
