/*
 * Gets a HandlerThread's thread handler through the wrapper on API 29+ when a_2.a("10.14.0") is
 * true, and otherwise through a getThreadHandler Method looked up on HandlerThread.
 */
package com.ixlalor.compat.os;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixlalor.inner.os.HandlerThreadWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class HandlerThreadNative {

    public static Handler getThreadHandler(HandlerThread handlerThread) {

        if ((Build.VERSION.SDK_INT >= 29) && a_2.a("10.14.0")) {
            return HandlerThreadWrapper.getThreadHandler(handlerThread);
        } else {
            Method handlerThreadMethod = c_2.a(HandlerThread.class, "getThreadHandler");
            return (Handler) c_2.a(handlerThreadMethod, handlerThread);
        }
    }
}
