/*
 * Passes writes, flushes and close through to a delegate sink until the first IOException occurs.
 * It then marks itself failed and reports the error to onWriteError instead of throwing it. After
 * that, writes are silently consumed and flush and close do nothing.
 */
package net.dralafen;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class FaultTolerantSink extends ForwardingSink {
    public boolean failed;

    public FaultTolerantSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.failed) {
            // The bytes are still consumed from the source, so callers see the write succeed and
            // do not retry.
            source.skip(byteCount);
        } else {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                // The flag is set before the hook runs, and every method checks it first, so the
                // hook is reached at most once per sink.
                this.failed = true;
                this.onWriteError(e);
            }

        }
    }

    @Override
    public void flush() throws IOException {
        if (!this.failed) {
            try {
                delegate().flush();
            } catch (IOException e) {
                this.failed = true;
                this.onWriteError(e);
            }

        }
    }

    @Override
    public void close() throws IOException {
        // After a failure the delegate is not closed by this sink.
        if (!this.failed) {
            try {
                delegate().close();
            } catch (IOException e) {
                this.failed = true;
                this.onWriteError(e);
            }

        }
    }

    // Meant to be overridden by subclasses that handle write failures.
    public void onWriteError(IOException e) {
        throw null;
    }
}
