package fido.client;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The authenticator data of a FIDO2 reply: the 32-byte RP id hash, the flags byte, the 4-byte
 * sign count, the attested credential data when flag 0x40 is set and the CBOR extensions when
 * flag 0x80 is set.
 */
public final class AuthenticatorDataParser {
    public byte[] extensions;

    public static AuthenticatorDataParser parse(byte[] data) throws CborException {
        AuthenticatorDataParser parser = new AuthenticatorDataParser();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            buffer.position(32);
            byte flags = buffer.get();
            buffer.getInt();
            if ((flags & 0x40) != 0) {
                // AAGUID, then the credential id with its 2-byte length, then the CBOR public key.
                buffer.position(buffer.position() + 16);
                int credentialIdLength = buffer.getShort() & 0xFFFF;
                buffer.position(buffer.position() + credentialIdLength);
                ByteArrayInputStream keyStream = new ByteArrayInputStream(data, buffer.position(), data.length - buffer.position());
                new CborReader(keyStream).readItem();
                buffer.position(data.length - keyStream.available());
            }
            if ((flags & 0x80) != 0) {
                parser.extensions = Arrays.copyOfRange(data, buffer.position(), data.length);
            }
        } catch (RuntimeException e) {
            throw new CborException("authenticator data too short");
        }
        return parser;
    }
}
