/*
 * Wraps another RequestBody so that its bytes are gzip-compressed while they are written, keeping
 * the wrapped body's content type.
 */
package app.account.intercept;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestBody extends RequestBody {

    public final RequestBody delegate;

    public GzipRequestBody(GzipInterceptor interceptor, RequestBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Closing the gzip sink writes the gzip trailer and also closes the sink passed in.
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        delegate.writeTo(gzipSink);
        gzipSink.close();
    }

    @Override
    public long contentLength() {
        // -1 marks the length as unknown, because the compressed size is only known after writing.
        return -1;
    }

}
