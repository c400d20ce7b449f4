/*
 * Returns a background-thread Handler, either from the wrapper (API 29+ with a_2.a() true) or from
 * getHandler on com.android.internal.os.BackgroundThread, loaded by name on API 26, 28 or 29+. API
 * 27 and levels under 26 throw OPRuntimeException.
 */
package com.ixlalor.compat.os;

import android.os.Build;
import android.os.Handler;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.BackgroundThreadWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class BackgroundThreadNative {
    public static Handler getHandler() {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            return BackgroundThreadWrapper.getHandler();
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Class<?> backgroundThreadClass = d.c.d.a.a_2.a("com.android.internal.os.BackgroundThread");
            Method getHandlerMethod = c_2.a(backgroundThreadClass, "getHandler");
            return (Handler) c_2.a(getHandlerMethod, null);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
