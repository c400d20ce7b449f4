// Stand-in for the vendor log SDK's (HLog, not served) simple log: the app's log calls land here.
package com.oplus.log;

public interface ISimpleLog {

    void d(String tag, String msg);

    void i(String tag, String msg);

    void i(String tag, String msg, boolean sync);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
