/*
 * Encodes unsigned integer items, handing the writer and output stream to CborEncoder.
 */
package fido.client;

import java.io.ByteArrayOutputStream;

public final class CborWriter2 extends CborEncoder<UnsignedIntegerItem> {

    public CborWriter2(CborWriter writer, ByteArrayOutputStream baos) {
        super(writer, baos);
    }
}
