package com.ixlalor.compat.util;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.OpFeaturesWrapper;

import d.c.d.RomCompat;
import d.c.d.a.ClassUtils;
import d.c.d.a.FieldUtils;
import d.c.d.a.MethodUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OpFeaturesNative {

    /**
     * This reflects android.util.OpFeatures on every SDK level, with no ROM or version check.
     */
    public static String getProductName() {
        String result;
        Class opFeaturesClass = ClassUtils.forName("android.util.OpFeatures");
        Method getProductName = MethodUtils.getMethod(opFeaturesClass, "getProductName");

        result = (String) MethodUtils.invoke(getProductName, null);
        return result;
    }

    public static boolean isSupport(String what) {
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && RomCompat.isSupported()) {
            return OpFeaturesWrapper.isSupport(what);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !RomCompat.isSupported()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class opFeaturesClass = ClassUtils.forName("android.util.OpFeatures");
            // The feature name is looked up as a static int field of OpFeatures, and that field's
            // value is the id passed to isSupport.
            Field field = FieldUtils.getField(opFeaturesClass, what, int.class);
            if (field != null) {
                int fieldValue = (Integer) FieldUtils.getFieldValue(field, null);
                Method isSupport = MethodUtils.getMethod(opFeaturesClass, "isSupport", int[].class);
                if (isSupport != null) {
                    // isSupport takes an int array, so the single id is wrapped as a one-element
                    // array.
                    result = (Boolean) MethodUtils.invoke(isSupport, null, new int[]{fieldValue});
                    return result;
                }
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
        // Returns false when the named field or the isSupport method is not found.
        return false;
    }
}
