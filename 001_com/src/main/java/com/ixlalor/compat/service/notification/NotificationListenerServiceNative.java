/*
 * Registers and unregisters a NotificationListenerService as a system service for a given user,
 * choosing a path from Build.VERSION.SDK_INT and a_2.a(). On SDK 29 or above with a_2.a() true, it
 * forwards to NotificationListenerServiceWrapper. On 29 and above with it false, or on 28 or 26,
 * it passes the NotificationListenerService class, the method name and its parameter types to
 * c_2.a, then calls c_2.a with the service as receiver. Any other level throws OPRuntimeException,
 * and because both methods return void, the value of c_2.a is dropped.
 */
package com.ixlalor.compat.service.notification;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.service.notification.NotificationListenerServiceWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class NotificationListenerServiceNative {
    public NotificationListenerServiceNative() {
    }

    /**
     * Unlike the Settings calls, the service itself is the receiver rather than null; context,
     * componentName and currentUser go through unchanged. SDK 27 reaches the throw.
     */
    public static void registerAsSystemService(NotificationListenerService service, Context context, ComponentName componentName, int currentUser) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            NotificationListenerServiceWrapper.registerAsSystemService(service, context, componentName, currentUser);
        } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
            c_2.a(c_2.a(NotificationListenerService.class, "registerAsSystemService", new Class[]{Context.class, ComponentName.class, int.class}), (Object)service, context, componentName, currentUser);
        } else if (Build.VERSION.SDK_INT == 28) {
            c_2.a(c_2.a(NotificationListenerService.class, "registerAsSystemService", new Class[]{Context.class, ComponentName.class, int.class}), (Object)service, context, componentName, currentUser);
        } else if (Build.VERSION.SDK_INT == 26) {
            c_2.a(c_2.a(NotificationListenerService.class, "registerAsSystemService", new Class[]{Context.class, ComponentName.class, int.class}), (Object)service, context, componentName, currentUser);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static void unregisterAsSystemService(NotificationListenerService service) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            NotificationListenerServiceWrapper.unregisterAsSystemService(service);
        } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
            // An empty parameter-type array describes a method with no arguments, so only the
            // service follows the lookup result.
            c_2.a(c_2.a(NotificationListenerService.class, "unregisterAsSystemService", new Class[0]), (Object)service);
        } else if (Build.VERSION.SDK_INT == 28) {
            c_2.a(c_2.a(NotificationListenerService.class, "unregisterAsSystemService", new Class[0]), (Object)service);
        } else if (Build.VERSION.SDK_INT == 26) {
            c_2.a(c_2.a(NotificationListenerService.class, "unregisterAsSystemService", new Class[0]), (Object)service);
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
