/*
 * Declares frame-writing operations that take an int and a ByteString payload; each may throw
 * IOException.
 */
package http.stream;

import java.io.IOException;

import okio.ByteString;

public final class FrameWriter {
    public void write(int i, ByteString byteString) throws IOException {
        throw null;
    }


    public final void writeAll(int i, ByteString content) throws IOException {
        throw null;
    }
}
