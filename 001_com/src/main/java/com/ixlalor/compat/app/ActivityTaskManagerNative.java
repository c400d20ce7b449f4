/*
 * Returns the maximum recent-task count from ActivityTaskManagerWrapper on API 29+ when a_2.a() is
 * true. Otherwise it names getMaxRecentTasksStatic on a class-name string with a null receiver,
 * and levels under 29 other than 26 and 28 throw.
 */
package com.ixlalor.compat.app;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityTaskManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class ActivityTaskManagerNative
{
  public static int getMaxRecentTasksStatic()
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return ActivityTaskManagerWrapper.getMaxRecentTasksStatic();
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return ((Integer)c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.ActivityTaskManager"), "getMaxRecentTasksStatic", new Class[0]), null, new Object[0])).intValue();
  }
}
