/*
 * Reaches two RemoteViews methods not in the public API. estimateMemoryUsage routes on SDK_INT and
 * a_2.a() like the other compat classes, while setDrawableTint decides only on a_2.a with a string
 * argument and never throws OPRuntimeException itself.
 */
package com.ixlalor.compat.widget;

import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.RemoteViews;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.widget.RemoteViewsWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;

public class RemoteViewsNative {
    public static int estimateMemoryUsage(RemoteViews instance) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return RemoteViewsWrapper.estimateMemoryUsage(instance);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // estimateMemoryUsage takes no parameters, so only the name is passed to the lookup,
            // and the int result comes back boxed.
            Method method = c_2.a(RemoteViews.class, "estimateMemoryUsage");
            return (Integer)c_2.a(method, instance);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void setDrawableTint(RemoteViews instance, int viewId, boolean targetBackground,
                                       int colorFilter, PorterDuff.Mode mode) {
        // A false result takes the reflective path whatever the API level is.
        if (a_2.a("10.14.0")) {
            RemoteViewsWrapper.setDrawableTint(instance, viewId, targetBackground, colorFilter, mode);
        } else {
            // Parameter types must follow (int, boolean, int, PorterDuff.Mode) in this order, with
            // colorFilter passed as a plain int.
            Method method = c_2.a(RemoteViews.class,
                    "setDrawableTint", int.class, boolean.class, int.class, PorterDuff.Mode.class);
            c_2.a(method, instance, viewId, targetBackground, colorFilter, mode);
        }
    }
}
