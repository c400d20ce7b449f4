/*
 * Encoder for CBOR simple values that owns an IntEncoder, a StringEncoder and a TagEncoder.
 */
package fido.client;

import java.io.ByteArrayOutputStream;

public final class SimpleEncoder extends CborEncoder<SimpleValue> {

    public final IntEncoder intEncoder;
    public final StringEncoder stringEncoder;
    public final TagEncoder tagEncoder;

    public SimpleEncoder(CborWriter writer, ByteArrayOutputStream byteSnk) {
        super(writer, byteSnk);
        // Each shares this encoder's writer and output stream, so all of them write into one byte
        // sink.
        this.intEncoder = new IntEncoder(writer, byteSnk);
        this.stringEncoder = new StringEncoder(writer, byteSnk);
        this.tagEncoder = new TagEncoder(writer, byteSnk);
    }
}
