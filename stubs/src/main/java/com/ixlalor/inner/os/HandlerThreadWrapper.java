// Stand-in for the vendor's framework wrapper library (not served): hidden HandlerThread calls.
package com.ixlalor.inner.os;

import d.c.d.a.c_2;
import android.os.Handler;
import android.os.HandlerThread;

public class HandlerThreadWrapper {
    public static Handler getThreadHandler(HandlerThread thread) {
        return (Handler) c_2.a(c_2.a(HandlerThread.class, "getThreadHandler"), thread);
    }
}
