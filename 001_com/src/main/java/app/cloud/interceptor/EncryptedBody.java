/*
 * A request body that writes the RSA-wrapped AES key immediately followed by the AES ciphertext,
 * with no separator or length prefix. It reports the owning interceptor's JSON media type.
 * contentLength is not overridden, so its length stays unknown to OkHttp.
 */
package app.cloud.interceptor;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class EncryptedBody extends RequestBody {

    public final EncryptInterceptor encryptor;
    public final byte[] encryptedKey;
    public final byte[] encryptedBody;

    public EncryptedBody(EncryptInterceptor encryptInterceptor, byte[] encryptedKey, byte[] encryptedBody) {
        this.encryptor = encryptInterceptor;
        this.encryptedKey = encryptedKey;
        this.encryptedBody = encryptedBody;
    }

    @Override
    public MediaType contentType() {
        return encryptor.mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(encryptedKey);
        sink.write(encryptedBody);
    }
}
