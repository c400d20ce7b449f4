package fido.client;

import java.io.ByteArrayOutputStream;

/** Encoder bound to DoubleValue, sharing the writer's stream (see SimpleDecoder/SimpleEncoder). */
public final class TagEncoder extends CborEncoder<DoubleValue> {

    public TagEncoder(CborWriter writer, ByteArrayOutputStream stream) {
        super(writer, stream);
    }
}
