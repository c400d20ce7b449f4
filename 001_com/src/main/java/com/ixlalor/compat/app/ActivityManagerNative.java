/*
 * Static entry points for ActivityManager operations: clearing an app's data, force-stopping a
 * package for a user, reading the current user, killing a uid and reading a recent task's real
 * activity. Each method tests the same gate: API 29+ with a_2.a() true delegates to
 * ActivityManagerWrapper; otherwise it either throws OPRuntimeException or calls the framework
 * member named by string. No state is kept between calls.
 */
package com.ixlalor.compat.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.ActivityManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;
import d.c.d.a.c_2;

public class ActivityManagerNative
{
  public static boolean clearApplicationUserData(ActivityManager manager, String packageName)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return ActivityManagerWrapper.clearApplicationUserData(manager, packageName);
    }
    // Worked through: API 27 gives true && 27!=28 && 27!=26, so it throws; API 26 or 28 fails one
    // != test and falls through; API 30 with a_2.a() false gives (false || false) and also falls
    // through to the named call.
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    Class managerClass = ActivityManager.class;
    // The observer parameter type is passed as a class-name string and its argument as null;
    // unboxing throws NullPointerException if the call yields null.
    return ((Boolean)c_2.a(c_2.a(managerClass, "clearApplicationUserData", new Class[] { String.class, d.c.d.a.a_2.a("android.content.pm.IPackageDataObserver") }), manager, new Object[] { packageName, null })).booleanValue();
  }
  
  public static void forceStopPackageAsUser(ActivityManager manager, String packageName, int userId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      ActivityManagerWrapper.forceStopPackageAsUser(manager, packageName, userId);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      c_2.a(c_2.a(ActivityManager.class, "forceStopPackageAsUser", new Class[] { String.class, Integer.TYPE }), manager, new Object[] { packageName, Integer.valueOf(userId) });
    }
  }
  
  public static int getCurrentUser()
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return ActivityManagerWrapper.getCurrentUser();
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    // The receiver is null because no ActivityManager instance is given to this method.
    return ((Integer)c_2.a(c_2.a(ActivityManager.class, "getCurrentUser", new Class[0]), null, new Object[0])).intValue();
  }
  
  public static void killUid(ActivityManager manager, int uid, String reason)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      ActivityManagerWrapper.killUid(manager, uid, reason);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      // The argument array lists uid before reason, in the same order as the parameter-type array.
      c_2.a(c_2.a(ActivityManager.class, "killUid", new Class[] { Integer.TYPE, String.class }), manager, new Object[] { Integer.valueOf(uid), reason });
    }
  }
  
  public static class RecentTaskInfoNative
  {
    public static ComponentName getRealActivity(ActivityManager.RecentTaskInfo info)
    {
      if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
        return ActivityManagerWrapper.RecentTaskInfoWrapper.getRealActivity(info);
      }
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      // Names the realActivity member with its ComponentName type and passes the task record; the
      // cast fails if another type comes back.
      return (ComponentName)b_2.a(b_2.a(ActivityManager.RecentTaskInfo.class, "realActivity", ComponentName.class), info);
    }
  }
}
