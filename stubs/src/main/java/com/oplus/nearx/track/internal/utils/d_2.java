// Stand-in for the vendor tracking SDK's log hook (outside code): each call may take over one log line and says whether it did.
package com.oplus.nearx.track.internal.utils;

public interface d_2 {
    boolean a(String tag, String format, Throwable throwable, Object... obj);

    boolean b(String tag, String format, Throwable throwable, Object... obj);

    boolean c(String tag, String format, Throwable throwable, Object... obj);

    boolean d(String tag, String format, Throwable throwable, Object... obj);

    boolean e(String tag, String format, Throwable throwable, Object... obj);
}
