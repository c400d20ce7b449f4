package com.ixlalor.compat.os;

import android.os.Build;
import android.os.Handler;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.os.BackgroundThreadWrapper;

import d.c.d.RomVersion;
import d.c.d.a.ReflectClasses;
import d.c.d.a.ReflectMethods;

import java.lang.reflect.Method;

public class BackgroundThreadNative {
    public static Handler getHandler() {
        // Same platform split as the other compat classes. API 27 and other levels outside it
        // throw.
        if ((Build.VERSION.SDK_INT >= 29) && RomVersion.isOnePlus()) {
            return BackgroundThreadWrapper.getHandler();
        } else if ((Build.VERSION.SDK_INT >= 29 && !RomVersion.isOnePlus()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // BackgroundThread is an internal platform class, so the name is resolved at runtime.
            Class<?> backgroundThreadClass = ReflectClasses.findClass("com.android.internal.os.BackgroundThread");
            Method getHandlerMethod = ReflectMethods.find(backgroundThreadClass, "getHandler");
            // getHandler is static, so it is invoked with a null receiver.
            return (Handler) ReflectMethods.invoke(getHandlerMethod, null);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
