// Stand-in for the vendor's framework wrapper library (not served): hidden StatusBarManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.StatusBarManager;

public class StatusBarManagerWrapper {
    public static void collapsePanels(StatusBarManager manager) {
        c_2.a(c_2.a(StatusBarManager.class, "collapsePanels"), manager);
    }

    public static void disable(StatusBarManager manager, int what) {
        c_2.a(c_2.a(StatusBarManager.class, "disable", int.class), manager, what);
    }

    public static void disable2(StatusBarManager manager, int what) {
        c_2.a(c_2.a(StatusBarManager.class, "disable2", int.class), manager, what);
    }

    public static void passSystemUIEvent(StatusBarManager manager, int what) {
        throw new UnsupportedOperationException("not supported");
    }
}
