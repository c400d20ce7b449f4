/*
 * Hides the soft keyboard for a long screenshot along one of three routes picked from the SDK
 * level and a_2.a(): a wrapper call, an OPRuntimeException, or a chain of c_2.a calls built from
 * string-named framework types.
 */
package com.ixlalor.compat.view;

import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.ServiceManagerNative;
import com.ixlalor.inner.view.IInputMethodManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class IInputMethodManagerNative {

    public static void hideSoftInputForLongshot(int flags, ResultReceiver resultReceiver) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            IInputMethodManagerWrapper.hideSoftInputForLongshot(flags, resultReceiver);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Class<?> clazz = d.c.d.a.a_2.a("com.android.internal.view.IInputMethodManager");
            // The input_method binder is fetched on each call and passed to the Stub class's
            // asInterface with a null receiver; that result is the receiver for
            // hideSoftInputForLongshot with the boxed flags.
            c_2.a(c_2.a(clazz, "hideSoftInputForLongshot", Integer.TYPE, ResultReceiver.class), c_2.a(c_2.a(d.c.d.a.a_2.a(clazz, "Stub"), "asInterface", IBinder.class), null, ServiceManagerNative.getService("input_method")), Integer.valueOf(flags), resultReceiver);
        }
    }
}
