package fido.client;

import java.io.ByteArrayInputStream;

/** Decoder bound to HalfFloatValue, sharing the reader's stream (see SimpleDecoder/SimpleEncoder). */
public final class IntDecoder extends CborDecoder<HalfFloatValue> {

    public IntDecoder(CborReader reader, ByteArrayInputStream stream) {
        super(reader, stream);
    }
}
