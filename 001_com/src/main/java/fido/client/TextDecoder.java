/*
 * Decoder for CBOR text items; beyond the base decoder, it adds only a shared UTF-8 charset.
 */
package fido.client;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

public final class TextDecoder extends CborDecoder<TextItem> {

    public static final Charset UTF8 = Charset.forName("UTF8");

    public TextDecoder(CborReader reader, ByteArrayInputStream byteSrc) {
        super(reader, byteSrc);
    }

}
