/*
 * Streams a response body while copying each read chunk into a cache sink. Reaching end of stream
 * closes the cache sink, and a read error aborts the cache edit. The cacheDone flag makes sure
 * only one of these, or an abort from close(), ever happens.
 */
package net.dralafen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public class CacheSource implements Source {
    public boolean cacheDone;
    public final BufferedSource source;
    public final CacheRequest editor;
    public final BufferedSink cacheSink;

    public CacheSource(CacheInterceptor interceptor, BufferedSource source, CacheRequest editor, BufferedSink cacheSink) {
        this.source = source;
        this.editor = editor;
        this.cacheSink = cacheSink;
    }

    @Override
    public Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public void close() throws IOException {
        // Closing early first tries to drain the rest within 100 ms. A full drain reaches end of
        // stream in read(), which closes the cache sink and sets cacheDone. Only when draining
        // fails is the edit aborted.
        if (!this.cacheDone && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
            this.cacheDone = true;
            this.editor.abort();
        }

        this.source.close();
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long total;
        try {
            total = this.source.read(sink, byteCount);
        } catch (IOException e) {
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.editor.abort();
            }

            throw e;
        }

        // End of stream: the cache copy is complete, so the sink is closed once and -1 is passed
        // through.
        if (total == -1L) {
            if (!this.cacheDone) {
                this.cacheDone = true;
                this.cacheSink.close();
            }

            return -1L;
        } else {
            // The read appended its bytes to the end of the sink, so they start at size minus
            // total. For example, 10 bytes already present plus 5 read gives size 15, and the copy
            // runs from offset 10 for 5 bytes.
            sink.copyTo(this.cacheSink.buffer(), sink.size() - total, total);
            // Writes full segments on to the cache file so buffered data does not grow with the
            // body size.
            this.cacheSink.emitCompleteSegments();
            return total;
        }
    }
}
