// Stand-in for the vendor's framework wrapper library (not served): hidden BackgroundThread calls.
package com.ixlalor.inner.os;

import d.c.d.a.c_2;
import android.os.Handler;

public class BackgroundThreadWrapper {
    public static Handler getHandler() {
        return (Handler) c_2.a(c_2.a(d.c.d.a.a_2.a("com.android.internal.os.BackgroundThread"), "getHandler"), null);
    }
}
