package com.ixlalor.compat.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.MethodInvoker;
import d.c.d.a.ReflectClasses;

public class ActivityNative
{
  public static void convertFromTranslucent(Activity activity)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      ActivityWrapper.convertFromTranslucent(activity);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      MethodInvoker.invoke(MethodInvoker.getMethod(Activity.class, "convertFromTranslucent", new Class[0]), activity, new Object[0]);
    }
  }
  
  public static boolean convertToTranslucent(Activity activity)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return ActivityWrapper.convertToTranslucent(activity);
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return ((Boolean)MethodInvoker.invoke(MethodInvoker.getMethod(Activity.class, "convertToTranslucent", new Class[] { ReflectClasses.forName(Activity.class, "TranslucentConversionListener"), ActivityOptions.class }), activity, new Object[] { null, null })).booleanValue();
  }
}
