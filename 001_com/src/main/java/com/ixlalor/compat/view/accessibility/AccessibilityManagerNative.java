/*
 * Returns the platform AccessibilityManager for a Context by one of three routes, picked by API
 * level and a_2.a(): delegation to AccessibilityManagerWrapper, a reflective call to the static
 * getInstance(Context), or an OPRuntimeException.
 */
package com.ixlalor.compat.view.accessibility;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.accessibility.AccessibilityManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;

public class AccessibilityManagerNative {
    public static AccessibilityManager getInstance(Context context) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return AccessibilityManagerWrapper.getInstance(context);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // Reached on API 26, on API 28, or on 29 and above when a_2.a() is false; API 27 and
            // levels below 26 fall through to the throw.
            Method method = c_2.a(AccessibilityManager.class,
                    "getInstance", new Class[]{Context.class});
            // null is passed as the receiver because getInstance is static.
            return (AccessibilityManager)c_2.a(method, null, context);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
