/*
 * Decodes negative integer items through CborDecoder with the given reader and input stream, and
 * keeps -1 as a shared BigInteger constant.
 */
package fido.client;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;

public final class NegativeIntDecoder extends CborDecoder<NegativeIntegerItem> {

    public static final BigInteger MINUS_ONE = BigInteger.valueOf(-1L);

    public NegativeIntDecoder(CborReader reader, ByteArrayInputStream bais) {
        super(reader, bais);
    }
}
