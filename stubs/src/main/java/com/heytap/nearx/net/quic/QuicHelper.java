// Stand-in for the JNI bridge of the native QUIC library (outside code: the native library is not shipped
// here, so no QUIC connection can be made and connect fails like an unreachable server).
package com.heytap.nearx.net.quic;

import java.nio.ByteBuffer;
import java.util.Map;

public class QuicHelper {
    public static long connect(String address, String server, int retry, boolean https) throws QuicSocketException {
        throw new QuicSocketException("native QUIC library not available");
    }

    public static boolean checkZeroRttEnable(long handle) {
        return false;
    }

    public static String reportInfo(long handle) {
        return "";
    }

    public static boolean isConnectionClosed(long handle) {
        return true;
    }

    public static long newStream(long handle, Map<String, String> headers, boolean nofin, int timeoutMillis)
            throws QuicConnectionShutdownException {
        throw new QuicConnectionShutdownException("native QUIC library not available");
    }

    public static Map<String, String> readResponseHeaders(long streamHandle, int readMillis)
            throws QuicConnectionShutdownException {
        throw new QuicConnectionShutdownException("native QUIC library not available");
    }

    public static int readResponseBody(long streamHandle, ByteBuffer buffer, int readMillis)
            throws QuicConnectionShutdownException {
        throw new QuicConnectionShutdownException("native QUIC library not available");
    }

    public static void sendRequestBody(long streamHandle, ByteBuffer buffer, int length, boolean fin, int writeMillis)
            throws QuicConnectionShutdownException {
        throw new QuicConnectionShutdownException("native QUIC library not available");
    }

    public static void rstStream(long streamHandle, long errorCode) {
    }

    public static void destructStream(long streamHandle) {
    }

    public static void destructConnection(long handle) {
    }
}
