// Stand-in for an error of the native QUIC library (outside code: the native library is not shipped here).
package com.heytap.nearx.net.quic;

public class QuicStreamResetException extends Exception {
    public QuicStreamResetException(String message) {
        super(message);
    }
}
