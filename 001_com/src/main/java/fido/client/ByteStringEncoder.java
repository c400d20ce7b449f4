package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.cbor.model.AdditionalInformation;
import com.normelia.fido2sdk.cbor.model.MajorType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteStringEncoder extends CborEncoder<ByteStringItem> {

    public ByteStringEncoder(CborWriter context, ByteArrayOutputStream stream) {
        super(context, stream);
    }

    public void encodeByteString(ByteStringItem item) throws CborException {
        byte[] value = item.getBytes();
        if (item.value) {
            // The initial byte puts the major type in the top three bits and the additional
            // information in the low five bits.
            int ib = MajorType.BYTE_STRING.getValue()<<5|
            		AdditionalInformation.INDEFINITE.getValue();
            try {
                this.outputStream.write(ib);
            }
            catch (IOException e) {
                throw new CborException(e);
            }
            // After the indefinite header, non-null bytes follow as one nested byte-string item.
            if (value != null) {
                this.encodeByteString(new ByteStringItem(value));
            }
        }
        else {
            if (value == null) {
                // A null definite byte string is written as CBOR null, not as an empty string.
                this.writer.encode(CborSimpleValue.NULL);
            }
            else {
                // Writes the length header first, then the raw bytes. Stream IOExceptions surface
                // as CborException.
                this.encodeTypeAndLength(MajorType.BYTE_STRING, value.length);
                try {
                    this.outputStream.write(value);
                }
                catch (IOException e) {
                    throw new CborException(e);
                }
            }
        }
    }

}
