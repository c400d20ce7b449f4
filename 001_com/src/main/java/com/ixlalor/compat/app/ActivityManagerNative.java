package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityManagerWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.FieldAccessor;
import d.c.d.a.MethodInvoker;
import d.c.d.a.ReflectClasses;

public class ActivityManagerNative
{
  public static boolean clearApplicationUserData(ActivityManager manager, String packageName)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return ActivityManagerWrapper.clearApplicationUserData(manager, packageName);
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    Class managerClass = ActivityManager.class;
    return ((Boolean)MethodInvoker.invoke(MethodInvoker.getMethod(managerClass, "clearApplicationUserData", new Class[] { String.class, ReflectClasses.forName("android.content.pm.IPackageDataObserver") }), manager, new Object[] { packageName, null })).booleanValue();
  }
  
  public static void forceStopPackageAsUser(ActivityManager manager, String packageName, int userId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      ActivityManagerWrapper.forceStopPackageAsUser(manager, packageName, userId);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "forceStopPackageAsUser", new Class[] { String.class, Integer.TYPE }), manager, new Object[] { packageName, Integer.valueOf(userId) });
    }
  }
  
  public static int getCurrentUser()
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return ActivityManagerWrapper.getCurrentUser();
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return ((Integer)MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "getCurrentUser", new Class[0]), null, new Object[0])).intValue();
  }
  
  public static void killUid(ActivityManager manager, int uid, String reason)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      ActivityManagerWrapper.killUid(manager, uid, reason);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "killUid", new Class[] { Integer.TYPE, String.class }), manager, new Object[] { Integer.valueOf(uid), reason });
    }
  }
  
  public static class RecentTaskInfoNative
  {
    public static ComponentName getRealActivity(ActivityManager.RecentTaskInfo info)
    {
      if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
        return ActivityManagerWrapper.RecentTaskInfoWrapper.getRealActivity(info);
      }
      if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      return (ComponentName)FieldAccessor.getValue(FieldAccessor.getField(ActivityManager.RecentTaskInfo.class, "realActivity", ComponentName.class), info);
    }
  }
}
