/*
 * Binds CborEncoder to MapItem, passing writer and stream straight to its constructor.
 */
package fido.client;

import java.io.ByteArrayOutputStream;

public final class ByteStreamEncoder extends CborEncoder<MapItem> {

    public ByteStreamEncoder(CborWriter writer, ByteArrayOutputStream outputStream) {
        super(writer, outputStream);
    }
}
