/*
 * Writes replacement objects into the mEdgeGlowTop and mEdgeGlowBottom fields of an AbsListView
 * through reflection. In each setter both supported branches run the same code, so a_2.a() does
 * not change the outcome on API 26, 28 or 29 and above; other levels throw OPRuntimeException.
 */
package com.ixlalor.compat.widget;

import android.os.Build;
import android.widget.AbsListView;

import com.ixlalor.compat.exception.OPRuntimeException;

import d.c.d.a.b_2;
import d.c.d.a_2;

import java.lang.reflect.Field;

public class AbsListViewNative {
    /**
     * target must be an AbsListView or a subclass, because the Field is taken from AbsListView;
     * value is handed to the write as-is, with no type check in this method.
     */
    public static void setEdgeGlowBottom(Object target, Object value) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            Field field = b_2.a(AbsListView.class, "mEdgeGlowBottom");
            b_2.a(field, target, value);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Field field = b_2.a(AbsListView.class, "mEdgeGlowBottom");
            b_2.a(field, target, value);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Mirrors setEdgeGlowBottom for the top field, with the same version rules.
     */
    public static void setEdgeGlowTop(Object target, Object value) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            Field field = b_2.a(AbsListView.class, "mEdgeGlowTop");
            b_2.a(field, target, value);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Field field = b_2.a(AbsListView.class, "mEdgeGlowTop");
            b_2.a(field, target, value);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
