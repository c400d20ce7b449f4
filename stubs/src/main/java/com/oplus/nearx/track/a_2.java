// Stand-in for the vendor tracking SDK's log sink interface (library not served).
package com.oplus.nearx.track;

public interface a_2 {
    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void d(String tag, String msg);
}
