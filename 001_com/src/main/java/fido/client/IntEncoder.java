package fido.client;

import java.io.ByteArrayOutputStream;

/** Encoder bound to HalfFloatValue, sharing the writer's stream (see SimpleDecoder/SimpleEncoder). */
public final class IntEncoder extends CborEncoder<HalfFloatValue> {

    public IntEncoder(CborWriter writer, ByteArrayOutputStream stream) {
        super(writer, stream);
    }
}
