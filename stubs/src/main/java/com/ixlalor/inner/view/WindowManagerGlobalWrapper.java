// Stand-in for the vendor's framework wrapper library (not served): hidden WindowManagerGlobal calls.
package com.ixlalor.inner.view;

import d.c.d.a.c_2;
public class WindowManagerGlobalWrapper {
    public static int getInitialDisplayDensity(int displayId) {
        Object service = c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
        return (Integer) c_2.a(c_2.a(service.getClass(), "getInitialDisplayDensity", int.class), service, displayId);
    }
}
