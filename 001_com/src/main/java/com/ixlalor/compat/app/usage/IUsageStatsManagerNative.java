/*
 * Queries usage events for a user between two times, either through IUsageStatsManagerWrapper or
 * by reflectively calling queryEventsForUser on an interface object built from the usagestats
 * service binder.
 */
package com.ixlalor.compat.app.usage;

import android.app.usage.UsageEvents;
import android.os.Build;
import android.os.IBinder;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.compat.os.ServiceManagerNative;
import com.ixlalor.inner.app.usage.IUsageStatsManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class IUsageStatsManagerNative {
    public static UsageEvents queryEventsForUser(long beginTime, long endTime, int userId, String callingPackage) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return IUsageStatsManagerWrapper.queryEventsForUser(beginTime, endTime, userId, callingPackage);
        }
        // Rejects SDK levels below 29 other than 26 and 28: SDK 27 throws, while SDK 28, or SDK 30
        // with a_2.a() false, continues to the reflective path.
        if ((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26) {
            throw new OPRuntimeException("not Supported");
        }
        // Obtain the usagestats binder interface through IUsageStatsManager.Stub.asInterface
        Class<?> usageStatsClass = d.c.d.a.a_2.a("android.app.usage.IUsageStatsManager");
        Object usageStatsService = c_2.a(c_2.a(d.c.d.a.a_2.a(usageStatsClass, "Stub"), "asInterface", IBinder.class),
                null, ServiceManagerNative.getService("usagestats"));
        // beginTime, endTime and userId are boxed to match the long and int parameter types, and
        // the result is cast straight to UsageEvents.
        return (UsageEvents) c_2.a(c_2.a(usageStatsClass, "queryEventsForUser", Long.TYPE,
                Long.TYPE, Integer.TYPE, String.class), usageStatsService,
                Long.valueOf(beginTime), Long.valueOf(endTime), Integer.valueOf(userId), callingPackage);
    }
}
