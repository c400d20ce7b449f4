package fido.client;

import java.io.ByteArrayInputStream;

/**
 * Decoder for map items; the reader and byte source go straight to the base class.
 */
public final class MapDecoder extends CborDecoder<MapItem> {

    /**
     * Constructs a new instance
     *
     * @param reader   the {@link CborReader}
     * @param byteSrc  the byte source
     */
    public MapDecoder(CborReader reader, ByteArrayInputStream byteSrc) {
        super(reader, byteSrc);
    }
}
