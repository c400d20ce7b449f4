/*
 * Asks a device-manager injector to preserve one package's app data, given maps of paths and
 * system configs. From API 29 with a_2.a() true the wrapper does the work. On API 26, 28 or 29+
 * otherwise, the injector class is loaded by name, an instance comes from its getInstance method,
 * and all four arguments go to its preserveAppData method. Other levels throw OPRuntimeException.
 */
package com.ixlalor.compat.odm;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.odm.OpDeviceManagerInjectorWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;
import java.util.Map;

public class OpDeviceManagerInjectorNative {
    public static void preserveAppData(Context context, String packageName,
                                    Map<String, String> paths,
                                    Map<String, String> systemConfigs) {
        if ((Build.VERSION.SDK_INT >= 29) && a_2.a()) {
            OpDeviceManagerInjectorWrapper.preserveAppData(context, packageName,
                    paths, systemConfigs);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Class<?> classOpDeviceManagerInjector = d.c.d.a.a_2.a("net.oneplus.odm.OpDeviceManagerInjector");
            Method getInstMethod = c_2.a(classOpDeviceManagerInjector, "getInstance");
            // getInstance is called with no receiver, so null is passed; the object it returns
            // becomes the receiver of the preserveAppData call below.
            Object opDeviceManagerInjector = c_2.a(getInstMethod, null);
            Method preserveAppDataMethod = c_2.a(classOpDeviceManagerInjector, "preserveAppData",
                    Context.class, String.class, Map.class, Map.class);
            c_2.a(preserveAppDataMethod, opDeviceManagerInjector, context, packageName, paths, systemConfigs);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }
}
