/*
 * Negative CBOR integer. The long constructor rejects zero and positive values after building the
 * item, while the BigInteger constructor passes its value through without a check.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.math.BigInteger;

/**
 * A CBOR negative integer item.
 */
public final class NegativeIntegerItem extends BigIntegerItem {

  public NegativeIntegerItem(final long value) {
    super(MajorType.NEGATIVE_INTEGER, BigInteger.valueOf(value));
    if (value >= 0) {
      throw new IllegalArgumentException("value " + value + " is not < 0");
    }
  }

  public NegativeIntegerItem(final BigInteger value) {
    super(MajorType.NEGATIVE_INTEGER, value);
  }
}
