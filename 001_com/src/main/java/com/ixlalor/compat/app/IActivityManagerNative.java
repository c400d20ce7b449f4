package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.IActivityManagerWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.MethodInvoker;
import d.c.d.a.ReflectClasses;

import java.util.List;

public class IActivityManagerNative
{
  public static Configuration getConfiguration()
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return IActivityManagerWrapper.getConfiguration();
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    Object service = MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
    if (service != null) {
      return (Configuration)MethodInvoker.invoke(MethodInvoker.getMethod(ReflectClasses.forName("android.app.IActivityManager"), "getConfiguration", new Class[0]), service, new Object[0]);
    }
    return null;
  }
  
  public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return IActivityManagerWrapper.getRecentTasks(maxNum, flags, userId);
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      return null;
    }
    Object service = MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
    if (service != null)
    {
      Class serviceClass = ReflectClasses.forName("android.app.IActivityManager");
      Object tasks = MethodInvoker.invoke(MethodInvoker.getMethod(serviceClass, "getRecentTasks", new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE }), service, new Object[] { Integer.valueOf(maxNum), Integer.valueOf(flags), Integer.valueOf(userId) });
      if (tasks != null) {
        return (List)MethodInvoker.invoke(MethodInvoker.getMethod(ReflectClasses.forName("android.content.pm.ParceledListSlice"), "getList", new Class[0]), tasks, new Object[0]);
      }
    }
    return null;
  }
  
  public static boolean removeTask(int taskId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return IActivityManagerWrapper.removeTask(taskId);
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    Object service = MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
    if (service != null) {
      return ((Boolean)MethodInvoker.invoke(MethodInvoker.getMethod(ReflectClasses.forName("android.app.IActivityManager"), "removeTask", new Class[] { Integer.TYPE }), service, new Object[] { Integer.valueOf(taskId) })).booleanValue();
    }
    return false;
  }
  
  public static void updatePersistentConfiguration(Configuration configuration)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      IActivityManagerWrapper.updatePersistentConfiguration(configuration);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      Object service = MethodInvoker.invoke(MethodInvoker.getMethod(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
      if (service != null) {
        MethodInvoker.invoke(MethodInvoker.getMethod(ReflectClasses.forName("android.app.IActivityManager"), "updatePersistentConfiguration", new Class[] { Configuration.class }), service, new Object[] { configuration });
      }
    }
  }
}
