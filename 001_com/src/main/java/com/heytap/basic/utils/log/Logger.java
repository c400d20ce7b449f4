package com.heytap.basic.utils.log;

/**
 * Static log entry points; lines go to the default writer, which prints only in debug mode.
 */
public final class Logger {

    private static final ILog LOG = new DefaultLogImpl();

    private Logger() {
    }

    public static void d(String name, String msg, Throwable... e) {
        LOG.d(name, msg, e);
    }

    public static void e(String name, String msg, Throwable... e) {
        LOG.e(name, msg, e);
    }

    public static void i(String name, String msg, Throwable... e) {
        LOG.i(name, msg, e);
    }
}
