// Stand-in for the vendor trace codec (library not served): the value is passed through unencoded.
package com.jalrovik.codec;

public final class TraceEncoder {

    private TraceEncoder() {
    }

    public static String encode(String value) {
        return value;
    }
}
