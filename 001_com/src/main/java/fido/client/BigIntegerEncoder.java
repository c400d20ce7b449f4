package fido.client;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * Encoder bound to NegativeIntegerItem; encoding logic lives in CborEncoder.
 */
public final class BigIntegerEncoder extends CborEncoder<NegativeIntegerItem> {

    public static final BigInteger NEGATIVE_ONE = BigInteger.valueOf(-1L);

    public BigIntegerEncoder(CborWriter context, ByteArrayOutputStream stream) {
        super(context, stream);
    }

}
