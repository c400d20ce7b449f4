package fido.client;

import java.io.ByteArrayOutputStream;

/** Encoder bound to FloatValue, sharing the writer's stream (see SimpleDecoder/SimpleEncoder). */
public final class StringEncoder extends CborEncoder<FloatValue> {

    public StringEncoder(CborWriter writer, ByteArrayOutputStream stream) {
        super(writer, stream);
    }
}
