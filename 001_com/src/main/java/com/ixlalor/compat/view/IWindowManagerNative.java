/*
 * Gives static access to four window-manager operations: display density reset, keyguard
 * dismissal, and rotation freeze and thaw. Each method shares one gate: SDK 29 or higher with
 * a_2.a() true goes to IWindowManagerWrapper. Levels below 29 other than 26 and 28 throw
 * OPRuntimeException. The rest pass getWindowManagerService from WindowManagerGlobal to c_2.a with
 * a null receiver and use the result as the receiver for the named IWindowManager method. When
 * that service object is null, the method returns without doing anything and without an error.
 */
package com.ixlalor.compat.view;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.IWindowManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class IWindowManagerNative {
    public static void clearForcedDisplayDensityForUser(int displayId, int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            IWindowManagerWrapper.clearForcedDisplayDensityForUser(displayId, userId);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            // getWindowManagerService takes no arguments and gets a null receiver, so no
            // WindowManagerGlobal instance is needed.
            Object invoke = c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (invoke != null) {
                Class clazz = d.c.d.a.a_2.a("android.view.IWindowManager");
                // The parameter types are listed in call order, display id then user id, matching
                // the boxed arguments in objArr.
                Method findMethod = c_2.a(clazz, "clearForcedDisplayDensityForUser", Integer.TYPE, Integer.TYPE);
                Object[] objArr = new Object[2];
                objArr[0] = Integer.valueOf(displayId);
                objArr[1] = Integer.valueOf(userId);
                c_2.a(findMethod, invoke, objArr);
            }
        }
    }

    public static void dismissKeyguard() {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            IWindowManagerWrapper.dismissKeyguard();
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object invoke = c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (invoke != null) {
                Class clazz = d.c.d.a.a_2.a("android.view.IWindowManager");
                Class clazz2 = d.c.d.a.a_2.a("com.android.internal.policy.IKeyguardDismissCallback");
                // API 26 has no message argument
                if (Build.VERSION.SDK_INT >= 27) {
                    Method findMethod = c_2.a(clazz, "dismissKeyguard", clazz2, CharSequence.class);
                    Object[] objArr = new Object[2];
                    objArr[0] = null;
                    objArr[1] = null;
                    c_2.a(findMethod, invoke, objArr);
                    return;
                }
                // The single null is cast to Object so that it is passed as one null argument
                // instead of as a null argument array.
                c_2.a(c_2.a(clazz, "dismissKeyguard", clazz2), invoke, (Object) null);
            }
        }
    }

    public static void freezeRotation(int rotation) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            IWindowManagerWrapper.freezeRotation(rotation);
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object invoke = c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (invoke != null) {
                // The rotation is boxed to match the single int parameter named in the lookup.
                c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.IWindowManager"), "freezeRotation", Integer.TYPE), invoke, Integer.valueOf(rotation));
            }
        }
    }

    public static void thawRotation() {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            IWindowManagerWrapper.thawRotation();
        } else if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        } else {
            Object invoke = c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
            if (invoke != null) {
                // thawRotation takes no arguments, so only the receiver follows the method.
                c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.IWindowManager"), "thawRotation"), invoke);
            }
        }
    }
}
