/*
 * Adds system flags to a window, either through WindowWrapper or through c_2.a on Window's
 * addSystemFlags.
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.view.Window;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.WindowWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class WindowNative {
    public static void addSystemFlags(Window window, int flags) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            WindowWrapper.addSystemFlags(window, flags);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            c_2.a(c_2.a(Window.class, "addSystemFlags", Integer.TYPE), window, Integer.valueOf(flags));
        }
    }

}
