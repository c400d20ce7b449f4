/*
 * Converts an Activity to or from translucent. It delegates to ActivityWrapper on API 29+ when
 * a_2.a() is true, and calls the Activity member named by string on API 26, 28 or when a_2.a() is
 * false. Other levels throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class ActivityNative
{
  public static void convertFromTranslucent(Activity activity)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      ActivityWrapper.convertFromTranslucent(activity);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      c_2.a(c_2.a(Activity.class, "convertFromTranslucent", new Class[0]), activity, new Object[0]);
    }
  }
  
  public static boolean convertToTranslucent(Activity activity)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return ActivityWrapper.convertToTranslucent(activity);
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    // Both the listener and the ActivityOptions arguments are null; the listener type is given as
    // Activity plus the nested name TranslucentConversionListener.
    return ((Boolean)c_2.a(c_2.a(Activity.class, "convertToTranslucent", new Class[] { d.c.d.a.a_2.a(Activity.class, "TranslucentConversionListener"), ActivityOptions.class }), activity, new Object[] { null, null })).booleanValue();
  }
}
