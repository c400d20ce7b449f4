package com.ixlalor.compat.app;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityTaskManagerWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.MethodInvoker;
import d.c.d.a.ReflectClasses;

public class ActivityTaskManagerNative
{
  public static int getMaxRecentTasksStatic()
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return ActivityTaskManagerWrapper.getMaxRecentTasksStatic();
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return ((Integer)MethodInvoker.invoke(MethodInvoker.getMethod(ReflectClasses.forName("android.app.ActivityTaskManager"), "getMaxRecentTasksStatic", new Class[0]), null, new Object[0])).intValue();
  }
}
