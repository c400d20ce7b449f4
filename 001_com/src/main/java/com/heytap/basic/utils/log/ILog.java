package com.heytap.basic.utils.log;

/**
 * A log writer for the five levels; the throwable is optional.
 */
interface ILog {
    void d(String name, String msg, Throwable... e);

    void e(String name, String msg, Throwable... e);

    void i(String name, String msg, Throwable... e);

    void v(String name, String msg, Throwable... e);

    void w(String name, String msg, Throwable... e);
}
