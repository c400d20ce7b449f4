package com.heytap.nearx.dynamicui.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream or file quietly; null is ignored.
 */
public final class Closer {

    private Closer() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            XLog.d("Closer", "close failed", e);
        }
    }
}
