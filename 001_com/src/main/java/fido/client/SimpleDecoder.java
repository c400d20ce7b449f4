/*
 * Decoder for CBOR simple values that owns three sub-decoders: an IntDecoder, a FloatDecoder and a
 * DoubleDecoder.
 */
package fido.client;

import java.io.ByteArrayInputStream;

public final class SimpleDecoder extends CborDecoder<SimpleValue> {

    public final IntDecoder floatDecoder;
    public final FloatDecoder doubleDecoder;
    public final DoubleDecoder halfFloatDecoder;

    public SimpleDecoder(CborReader reader, ByteArrayInputStream byteSrc) {
        super(reader, byteSrc);
        // All three share this decoder's reader and byte source.
        this.floatDecoder = new IntDecoder(reader, byteSrc);
        this.doubleDecoder = new FloatDecoder(reader, byteSrc);
        this.halfFloatDecoder = new DoubleDecoder(reader,byteSrc);
    }
}
