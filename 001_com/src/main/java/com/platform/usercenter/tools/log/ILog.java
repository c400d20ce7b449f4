/*
 * Logging contract with four levels, each taking a tag and a message.
 */
package com.platform.usercenter.tools.log;

public interface ILog {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
