/*
 * CborDecoder subclass that only forwards a reader and a byte-array source to its parent.
 */
package fido.client;

import java.io.ByteArrayInputStream;

public final class StreamCborReader extends CborDecoder {
  public StreamCborReader(CborReader reader, ByteArrayInputStream source) {
    super(reader, source);
  }
}
