/*
 * Reads the visible height of the input method window from an InputMethodManager. It goes through
 * InputMethodManagerWrapper or reflectively invokes getInputMethodWindowVisibleHeight on the given
 * instance, chosen by SDK_INT and a_2.a(); API 27 and levels below 26 throw OPRuntimeException.
 */
package com.ixlalor.compat.view.inputmethod;

import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.inputmethod.InputMethodManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;

public class InputMethodManagerNative {

    private static Method sGetInputMethodWindowVisibleHeightMethod;

    public static int getInputMethodWindowVisibleHeight(InputMethodManager instance) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return InputMethodManagerWrapper.getInputMethodWindowVisibleHeight(instance);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(InputMethodManager.class,
                    "getInputMethodWindowVisibleHeight");
            // The Integer result is auto-unboxed to int, so a null result would throw
            // NullPointerException here.
            return (Integer)c_2.a(method, instance);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
