/*
 * Reads a TextClock's format through TextClockWrapper or a reflective getFormat call, chosen by
 * SDK_INT and a_2.a().
 */
package com.ixlalor.compat.widget;

import android.os.Build;
import android.widget.TextClock;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.widget.TextClockWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Method;

public class TextClockNative {

    public static CharSequence getFormat(TextClock instance) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return TextClockWrapper.getFormat(instance);
        } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a() ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(TextClock.class, "getFormat");
            return (CharSequence)c_2.a(method, instance);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
