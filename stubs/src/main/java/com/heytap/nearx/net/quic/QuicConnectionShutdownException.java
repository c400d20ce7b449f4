// Stand-in for an error of the native QUIC library (outside code: the native library is not shipped here).
package com.heytap.nearx.net.quic;

public class QuicConnectionShutdownException extends Exception {
    public QuicConnectionShutdownException(String message) {
        super(message);
    }
}
