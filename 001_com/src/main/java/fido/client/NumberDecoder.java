package fido.client;

import java.io.ByteArrayInputStream;

/**
 * Decoder over an in-memory stream, using the shared helpers from CborDecoder.
 */
public final class NumberDecoder extends CborDecoder {

    public NumberDecoder(CborReader context, ByteArrayInputStream stream) {
        super(context, stream);
    }
}
