/*
 * Reads a display's initial density either from WindowManagerGlobalWrapper or from the window
 * manager service through c_2.a, with the same SDK gate as its sibling classes.
 */
package com.ixlalor.compat.view;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.WindowManagerGlobalWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class WindowManagerGlobalNative {
    private static Method sWindowManagerGlobalGetMethodForIDD = null;
    private static Method sWindowManagerGlobalGetMethodForWms = null;

    public static int getInitialDisplayDensity(int displayId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WindowManagerGlobalWrapper.getInitialDisplayDensity(displayId);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object invoke = c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            // The method is located on the runtime class of the service object rather than on an
            // interface, and the result is cast to Integer and unboxed; a null service object
            // makes invoke.getClass() throw NullPointerException.
            return ((Integer) c_2.a(c_2.a(invoke.getClass(), "getInitialDisplayDensity", Integer.TYPE), invoke, Integer.valueOf(displayId))).intValue();
        }
    }

}
