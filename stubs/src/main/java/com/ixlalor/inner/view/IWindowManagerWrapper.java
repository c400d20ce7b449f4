// Stand-in for the vendor's framework wrapper library (not served): calls on the hidden window manager service.
package com.ixlalor.inner.view;

import d.c.d.a.c_2;
import java.lang.reflect.Method;

public class IWindowManagerWrapper {
    private static Object service() {
        return c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.WindowManagerGlobal"), "getWindowManagerService"), null);
    }

    /** Calls the service method of that name; parameters past the given arguments (newer releases add them) get null. */
    private static Object call(String name, Object... args) {
        Object service = service();
        Method method = c_2.a(service.getClass(), name);
        Object[] all = java.util.Arrays.copyOf(args, method.getParameterCount());
        return c_2.a(method, service, all);
    }

    public static void clearForcedDisplayDensityForUser(int displayId, int userId) {
        call("clearForcedDisplayDensityForUser", displayId, userId);
    }

    public static void dismissKeyguard() {
        call("dismissKeyguard");
    }

    public static void freezeRotation(int rotation) {
        call("freezeRotation", rotation);
    }

    public static void thawRotation() {
        call("thawRotation");
    }
}
