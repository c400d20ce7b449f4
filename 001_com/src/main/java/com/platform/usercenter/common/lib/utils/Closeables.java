package com.platform.usercenter.common.lib.utils;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams. With swallowIOException true, a close failure is logged and dropped; with false,
 * it is thrown to the caller.
 */
public final class Closeables {

    private Closeables() {
    }

    public static void close(Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if (swallowIOException) {
                UCLogUtil.e("Closeables", "IOException thrown while closing Closeable. " + e.getMessage());
            } else {
                throw e;
            }
        }
    }
}
