// Stand-in for the vendor's framework wrapper library (not served): hidden WindowManager.LayoutParams fields.
package com.ixlalor.inner.view;

import d.c.d.a.b_2;
import android.view.WindowManager;

public class WindowManagerWrapper {
    public static int getLayoutParamsPrivateFlags(WindowManager.LayoutParams lp) {
        return (Integer) b_2.a(b_2.a(WindowManager.LayoutParams.class, "privateFlags"), lp);
    }

    public static void setLayoutParamsPrivateFlags(WindowManager.LayoutParams lp, int flags) {
        b_2.a(b_2.a(WindowManager.LayoutParams.class, "privateFlags"), lp, flags);
    }
}
