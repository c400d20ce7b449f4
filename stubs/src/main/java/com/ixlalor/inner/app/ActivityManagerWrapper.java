// Stand-in for the vendor's framework wrapper library (not served): hidden ActivityManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import d.c.d.a.b_2;
import android.app.ActivityManager;
import android.content.ComponentName;

public class ActivityManagerWrapper {
    public static boolean clearApplicationUserData(ActivityManager manager, String packageName) {
        return (Boolean) c_2.a(c_2.a(ActivityManager.class, "clearApplicationUserData", String.class,
                d.c.d.a.a_2.a("android.content.pm.IPackageDataObserver")), manager, packageName, null);
    }

    public static void forceStopPackageAsUser(ActivityManager manager, String packageName, int userId) {
        c_2.a(c_2.a(ActivityManager.class, "forceStopPackageAsUser", String.class, int.class), manager, packageName, userId);
    }

    public static int getCurrentUser() {
        return (Integer) c_2.a(c_2.a(ActivityManager.class, "getCurrentUser"), null);
    }

    public static void killUid(ActivityManager manager, int uid, String reason) {
        c_2.a(c_2.a(ActivityManager.class, "killUid", int.class, String.class), manager, uid, reason);
    }

    public static class RecentTaskInfoWrapper {
        public static ComponentName getRealActivity(ActivityManager.RecentTaskInfo info) {
            return (ComponentName) b_2.a(b_2.a(ActivityManager.RecentTaskInfo.class, "realActivity"), info);
        }
    }
}
