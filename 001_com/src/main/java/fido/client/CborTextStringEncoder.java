/*
 * Writes a CBOR text string to the output stream, either as one definite-length item or as an
 * indefinite-length head followed by the text. In the plain case, null text becomes CBOR null.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.cbor.model.AdditionalInformation;
import com.normelia.fido2sdk.cbor.model.MajorType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class CborTextStringEncoder extends CborEncoder<TextItem> {
  public static final Charset UTF8_CHARSET;

  static {
    UTF8_CHARSET = Charset.forName("UTF8");
  }

  public CborTextStringEncoder(CborWriter writer, ByteArrayOutputStream byteOs) {
    super(writer, byteOs);
  }

  public final void writeTextString(TextItem cborTItem) throws CborException {
    String text = cborTItem.text;
    if (cborTItem.chunked) {
      int head = AdditionalInformation.INDEFINITE.getValue();
      int mt = MajorType.UNICODE_STRING.getValue();
      // The major type goes into the top three bits and the indefinite marker into the low five,
      // which gives a single head byte.
      head = head | (mt << 5);

      try {
        this.outputStream.write(head);
      } catch (IOException e) {
        throw new CborException(e);
      }

      if (text != null) {
        this.writeTextString(new TextItem(text));
      }
    } else if (text == null) {
      this.writer.encode(CborSimpleValue.NULL);
    } else {
      // The length is the UTF-8 byte count, not the char count: "é" is one char but two bytes, so
      // the head carries 2.
      byte[] stringBytes = text.getBytes(UTF8_CHARSET);
      encodeTypeAndLength(MajorType.UNICODE_STRING, stringBytes.length);
      try {
        outputStream.write(stringBytes);
      } catch (IOException e) {
        throw new CborException(e);
      }
    }
  }
}
