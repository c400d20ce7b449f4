/*
 * Makes packageName the default dialer through context, using the shared dispatch. On SDK 29 or
 * above with a_2.a() true, it calls DefaultDialerManagerWrapper. Otherwise, on 29 and above, 28 or
 * 26, it goes through c_2.a, and every other level throws OPRuntimeException.
 */
package com.ixlalor.compat.telecom;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telecom.DefaultDialerManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class DefaultDialerManagerNative {
    public DefaultDialerManagerNative() {
    }

    public static boolean setDefaultDialerApplication(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return DefaultDialerManagerWrapper.setDefaultDialerApplication(context, packageName);
        } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
            // The target class is given as the string "android.telecom.DefaultDialerManager"
            // passed to d.c.d.a.a_2.a instead of a class literal. The call has a null receiver,
            // and its Boolean result is unboxed, so a null result throws.
            return (Boolean) c_2.a(c_2.a(d.c.d.a.a_2.a("android.telecom.DefaultDialerManager"), "setDefaultDialerApplication", new Class[]{Context.class, String.class}), (Object)null, context, packageName);
        } else if (Build.VERSION.SDK_INT == 28) {
            return (Boolean) c_2.a(c_2.a(d.c.d.a.a_2.a("android.telecom.DefaultDialerManager"), "setDefaultDialerApplication", new Class[]{Context.class, String.class}), (Object)null, context, packageName);
        } else if (Build.VERSION.SDK_INT == 26) {
            return (Boolean) c_2.a(c_2.a(d.c.d.a.a_2.a("android.telecom.DefaultDialerManager"), "setDefaultDialerApplication", new Class[]{Context.class, String.class}), (Object)null, context, packageName);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
