/*
 * Sends an okio ByteString as an OkHttp request body with a fixed media type. The reported length
 * is the byte count, and each writeTo call writes the whole immutable content, so the body can be
 * written more than once.
 */
package okhttp3;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.BufferedSink;
import okio.ByteString;

public final class ByteStringRequestBody extends RequestBody {

    public final MediaType mediaType;
    public final ByteString content;

    public ByteStringRequestBody(MediaType contentType, ByteString content) {
        this.mediaType = contentType;
        this.content = content;
    }

    @Override
    public long contentLength() throws IOException {
        return content.size();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
