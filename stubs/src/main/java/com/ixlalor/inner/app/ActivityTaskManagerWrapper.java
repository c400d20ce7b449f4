// Stand-in for the vendor's framework wrapper library (not served): hidden ActivityTaskManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
public class ActivityTaskManagerWrapper {
    public static int getMaxRecentTasksStatic() {
        return (Integer) c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.ActivityTaskManager"), "getMaxRecentTasksStatic"), null);
    }
}
