// Stand-in for the vendor's framework wrapper library (not served): calls on the hidden activity manager service.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.ActivityManager;
import android.content.res.Configuration;
import java.util.List;

public class IActivityManagerWrapper {
    private static Object service() {
        return c_2.a(c_2.a(ActivityManager.class, "getService"), null);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        Object service = service();
        return c_2.a(c_2.a(service.getClass(), name, types), service, args);
    }

    public static Configuration getConfiguration() {
        return (Configuration) call("getConfiguration", new Class<?>[0]);
    }

    @SuppressWarnings("unchecked")
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags, int userId) {
        Object slice = call("getRecentTasks", new Class<?>[]{int.class, int.class, int.class}, maxNum, flags, userId);
        return slice == null ? null : (List<ActivityManager.RecentTaskInfo>) c_2.a(c_2.a(slice.getClass(), "getList"), slice);
    }

    public static boolean removeTask(int taskId) {
        Object taskManager = c_2.a(c_2.a(d.c.d.a.a_2.a("android.app.ActivityTaskManager"), "getService"), null);
        return (Boolean) c_2.a(c_2.a(taskManager.getClass(), "removeTask", int.class), taskManager, taskId);
    }

    public static void updatePersistentConfiguration(Configuration configuration) {
        call("updatePersistentConfiguration", new Class<?>[]{Configuration.class}, configuration);
    }
}
