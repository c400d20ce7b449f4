/*
 * Reaches activity-manager service calls: the configuration read and persistent update,
 * recent-task listing and task removal. On API 29+ with a_2.a() true each call goes to
 * IActivityManagerWrapper. Otherwise, on API 26, 28 or with a_2.a() false, it first gets the
 * service from ActivityManager's getService and then names the member on the
 * android.app.IActivityManager class string. A null service gives null, false or no action rather
 * than an exception.
 */
package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.IActivityManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.util.List;

public class IActivityManagerNative
{
  public static Configuration getConfiguration()
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return IActivityManagerWrapper.getConfiguration();
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    // getService is named with a null receiver; a null result ends the method with null instead of
    // a second call.
    Object service = c_2.a(c_2.a(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
    if (service != null) {
      return (Configuration)c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.IActivityManager"), "getConfiguration", new Class[0]), service, new Object[0]);
    }
    return null;
  }
  
  public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return IActivityManagerWrapper.getRecentTasks(maxNum, flags, userId);
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      // Unlike the other methods here, unsupported levels return null rather than throwing, so
      // callers must check for null.
      return null;
    }
    Object service = c_2.a(c_2.a(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
    if (service != null)
    {
      Class serviceClass = d.c.d.a.a_2.a("android.app.IActivityManager");
      // The three int parameter types line up with maxNum, flags and userId in that order.
      Object tasks = c_2.a(c_2.a(serviceClass, "getRecentTasks", new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE }), service, new Object[] { Integer.valueOf(maxNum), Integer.valueOf(flags), Integer.valueOf(userId) });
      if (tasks != null) {
        // The returned object is passed to getList, named on the
        // android.content.pm.ParceledListSlice class string, to get the List; a null result also
        // ends in null.
        return (List)c_2.a(c_2.a(d.c.d.a.a_2.a("android.content.pm.ParceledListSlice"), "getList", new Class[0]), tasks, new Object[0]);
      }
    }
    return null;
  }
  
  public static boolean removeTask(int taskId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return IActivityManagerWrapper.removeTask(taskId);
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    Object service = c_2.a(c_2.a(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
    if (service != null) {
      return ((Boolean)c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.IActivityManager"), "removeTask", new Class[] { Integer.TYPE }), service, new Object[] { Integer.valueOf(taskId) })).booleanValue();
    }
    // Reached only when getService yields null.
    return false;
  }
  
  public static void updatePersistentConfiguration(Configuration configuration)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      IActivityManagerWrapper.updatePersistentConfiguration(configuration);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      Object service = c_2.a(c_2.a(ActivityManager.class, "getService", new Class[0]), null, new Object[0]);
      // With a null service the update is skipped without any error.
      if (service != null) {
        c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.IActivityManager"), "updatePersistentConfiguration", new Class[] { Configuration.class }), service, new Object[] { configuration });
      }
    }
  }
}
