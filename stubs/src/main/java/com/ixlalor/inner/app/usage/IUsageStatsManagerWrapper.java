// Stand-in for the vendor's framework wrapper library (not served): calls on the hidden usage stats service.
package com.ixlalor.inner.app.usage;

import d.c.d.a.c_2;
import android.app.usage.UsageEvents;

public class IUsageStatsManagerWrapper {
    public static UsageEvents queryEventsForUser(long beginTime, long endTime, int userId, String callingPackage) {
        Object binder = c_2.a(c_2.a(d.c.d.a.a_2.a("android.os.ServiceManager"), "getService", String.class), null, "usagestats");
        Object service = c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.usage.IUsageStatsManager$Stub"), "asInterface",
                android.os.IBinder.class), null, binder);
        return (UsageEvents) c_2.a(c_2.a(service.getClass(), "queryEventsForUser", long.class, long.class, int.class, String.class),
                service, beginTime, endTime, userId, callingPackage);
    }
}
