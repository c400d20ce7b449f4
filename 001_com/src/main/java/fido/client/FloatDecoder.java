package fido.client;

import java.io.ByteArrayInputStream;

/**
 * Decoder typed to FloatValue over an in-memory stream; reading helpers come from CborDecoder.
 */
public final class FloatDecoder extends CborDecoder<FloatValue> {

    public FloatDecoder(CborReader context, ByteArrayInputStream stream) {
        super(context, stream);
    }

}
