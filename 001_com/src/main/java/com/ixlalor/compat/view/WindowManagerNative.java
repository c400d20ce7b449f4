/*
 * Exposes window layout constants and access to the privateFlags field of
 * WindowManager.LayoutParams. The nested LayoutParams class fixes its constants in a static
 * initializer. The two methods share one gate: SDK 29 or higher with a_2.a() true uses
 * WindowManagerWrapper. Levels below 29 other than 26 and 28 throw OPRuntimeException. The rest
 * pass the int field named privateFlags to b_2.a.
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.view.WindowManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.WindowManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;

public class WindowManagerNative {
    public static class LayoutParams {
        public static int SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS;
        public static int TYPE_SCREENSHOT;
        public static int TYPE_SYSTEM_LONGSHOT;

        static {
            // Both branches assign identical values, so the constants are the same whatever the
            // SDK level or a_2.a() returns.
            if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
                TYPE_SCREENSHOT = 2036;
                TYPE_SYSTEM_LONGSHOT = 2303;
                SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 524288;
            } else {
                TYPE_SCREENSHOT = 2036;
                TYPE_SYSTEM_LONGSHOT = 2303;
                SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS = 524288;
            }
        }
    }

    public static int getLayoutParamsPrivateFlags(WindowManager.LayoutParams lp) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WindowManagerWrapper.getLayoutParamsPrivateFlags(lp);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            // The b_2.a result is cast to Integer and unboxed, so a null result would throw
            // NullPointerException.
            return ((Integer) b_2.a(b_2.a(WindowManager.LayoutParams.class, "privateFlags", Integer.TYPE), lp)).intValue();
        }
    }

    public static void setLayoutParamsPrivateFlags(WindowManager.LayoutParams lp, int flags) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            WindowManagerWrapper.setLayoutParamsPrivateFlags(lp, flags);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            // lp and the boxed flags follow the field lookup; the value given is the one passed
            // in, with nothing read back and combined first.
            b_2.a(b_2.a(WindowManager.LayoutParams.class, "privateFlags", Integer.TYPE), lp, Integer.valueOf(flags));
        }
    }

}
