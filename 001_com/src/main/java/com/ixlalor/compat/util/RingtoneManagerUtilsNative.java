/*
 * Returns the vibrator scene id for a ringtone Uri. On Q and later with a_2.a() true it calls
 * RingtoneManagerUtilsWrapper. On Q and later otherwise, and on P and O, it calls the static
 * getVibratorSceneId of a RingtoneManagerUtils class reached by name.
 */
package com.ixlalor.compat.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.ixlalor.inner.util.RingtoneManagerUtilsWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class RingtoneManagerUtilsNative {
    public static int getVibratorSceneId(Context context, Uri uri) {
        // On any level below O this -1 is returned instead of throwing.
        int ret = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return RingtoneManagerUtilsWrapper.getVibratorSceneId(context, uri);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class ringtoneManagerUtilsClass = d.c.d.a.a_2.a("com.ixlalor.util.RingtoneManagerUtils");
            Method getVibratorSceneId = c_2.a(ringtoneManagerUtilsClass,
                    "getVibratorSceneId", Context.class, Uri.class);
            // The Integer result is unboxed into ret, so a null result would throw
            // NullPointerException.
            ret = (Integer) c_2.a(getVibratorSceneId, null, context, uri);
        }
        return ret;
    }
}
