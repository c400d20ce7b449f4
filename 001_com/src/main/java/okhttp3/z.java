package okhttp3;

import java.io.IOException;

import javax.annotation.Nullable;

import okio.BufferedSink;
import okio.ByteString;

/**
 * Request body over a fixed byte string. Every writeTo call sends the same bytes, so the body can
 * be written more than once.
 */
public final class z extends RequestBody {

    public final MediaType a;
    public final ByteString b;

    public z(MediaType contentType, ByteString content) {
        this.a = contentType;
        this.b = content;
    }

    @Override
    public long contentLength() throws IOException {
        return b.size();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return a;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(b);
    }
}
