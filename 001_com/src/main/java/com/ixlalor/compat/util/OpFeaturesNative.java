/*
 * Queries platform feature support and the product name. isSupport uses OpFeaturesWrapper on Q and
 * later when a_2.a() is true. Otherwise it treats the given string as the name of a static int
 * field of android.util.OpFeatures and passes that field's value to the class's isSupport(int[]).
 */
package com.ixlalor.compat.util;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.OpFeaturesWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;
import d.c.d.a.c_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OpFeaturesNative {

    public static String getProductName() {
        String result;
        // No version check is made here, so every Android level takes this by-name path.
        Class opFeaturesClass = d.c.d.a.a_2.a("android.util.OpFeatures");
        Method getProductName = c_2.a(opFeaturesClass, "getProductName");

        result = (String) c_2.a(getProductName, null);
        return result;
    }

    public static boolean isSupport(String what) {
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return OpFeaturesWrapper.isSupport(what);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class opFeaturesClass = d.c.d.a.a_2.a("android.util.OpFeatures");
            Field field = b_2.a(opFeaturesClass, what, int.class);
            // If no field is found for the name, or no isSupport method is found, control falls to
            // the final return false instead of throwing.
            if (field != null) {
                int fieldValue = (Integer) b_2.a(field, null);
                Method isSupport = c_2.a(opFeaturesClass, "isSupport", int[].class);
                if (isSupport != null) {
                    // The single feature value is wrapped in a one-element array to match the
                    // isSupport(int[]) signature.
                    result = (Boolean) c_2.a(isSupport, null, new int[]{fieldValue});
                    return result;
                }
            }
        } else {
            throw new OPRuntimeException("not Supported");
        }
        return false;
    }
}
