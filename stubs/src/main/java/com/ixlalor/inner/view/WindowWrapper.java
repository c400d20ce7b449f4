// Stand-in for the vendor's framework wrapper library (not served): hidden Window calls.
package com.ixlalor.inner.view;

import d.c.d.a.c_2;
import android.view.Window;

public class WindowWrapper {
    public static void addSystemFlags(Window window, int flags) {
        c_2.a(c_2.a(Window.class, "addSystemFlags", int.class), window, flags);
    }
}
