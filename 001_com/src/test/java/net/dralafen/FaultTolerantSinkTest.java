/*
 * Checks that once FaultTolerantSink's delegate throws, the error is reported exactly once through
 * onWriteError. The sink stops writing to the delegate but still consumes later input, and flush
 * and close raise nothing.
 */
package net.dralafen;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import okio.Buffer;
import okio.ForwardingSink;

public class FaultTolerantSinkTest {

    @Test
    public void afterAFailedWriteLaterBytesAreDroppedAndErrorReportedOnce() throws IOException {
        Buffer target = new Buffer();
        final int[] writes = {0};
        // The delegate throws on its first write and passes any later write through to target,
        // while writes counts every call it receives.
        ForwardingSink failingOnce = new ForwardingSink(target) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (writes[0]++ == 0) {
                    throw new IOException("disk full");
                }
                super.write(source, byteCount);
            }
        };
        final List<IOException> errors = new ArrayList<>();
        FaultTolerantSink sink = new FaultTolerantSink(failingOnce) {
            @Override
            public void onWriteError(IOException e) {
                errors.add(e);
            }
        };
        sink.write(new Buffer().writeUtf8("abc"), 3);
        Buffer second = new Buffer().writeUtf8("defg");
        sink.write(second, 4);
        sink.flush();
        sink.close();

        assertEquals(1, errors.size());
        // The second buffer is drained even though nothing was written, so callers see their bytes
        // consumed.
        assertEquals(0, second.size());
        assertEquals(0, target.size());
        // Only the failing call reached the delegate, and target stays empty because that one
        // write never completed.
        assertEquals(1, writes[0]);
    }
}
