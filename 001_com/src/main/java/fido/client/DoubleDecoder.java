package fido.client;

import java.io.ByteArrayInputStream;

/**
 * Decoder typed to DoubleValue over an in-memory stream; reading helpers come from CborDecoder.
 */
public final class DoubleDecoder extends CborDecoder<DoubleValue> {

    public DoubleDecoder(CborReader context, ByteArrayInputStream stream) {
        super(context, stream);
    }

}
