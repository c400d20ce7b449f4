/*
 * Logging sink with one tag-and-message method per level. Builder.create substitutes DefaultLogger
 * when none is set.
 */
package com.heytap.cloudsdk.apis;

public interface ILogger {
    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void d(String tag, String msg);

    void v(String tag, String msg);
}
