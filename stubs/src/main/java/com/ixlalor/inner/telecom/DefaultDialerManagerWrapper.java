// Stand-in for the vendor's framework wrapper library (not served): hidden DefaultDialerManager calls.
package com.ixlalor.inner.telecom;

import d.c.d.a.c_2;
import android.content.Context;

public class DefaultDialerManagerWrapper {
    public static boolean setDefaultDialerApplication(Context context, String packageName) {
        return (Boolean) c_2.a(c_2.a(d.c.d.a.a_2.a("android.telecom.DefaultDialerManager"), "setDefaultDialerApplication",
                Context.class, String.class), null, context, packageName);
    }
}
