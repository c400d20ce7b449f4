// Stand-in for the vendor's framework wrapper library (not served): hidden NotificationListenerService calls.
package com.ixlalor.inner.service.notification;

import d.c.d.a.c_2;
import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;

public class NotificationListenerServiceWrapper {
    public static void registerAsSystemService(NotificationListenerService service, Context context, ComponentName componentName,
            int currentUser) {
        c_2.a(c_2.a(NotificationListenerService.class, "registerAsSystemService", Context.class, ComponentName.class, int.class),
                service, context, componentName, currentUser);
    }

    public static void unregisterAsSystemService(NotificationListenerService service) {
        c_2.a(c_2.a(NotificationListenerService.class, "unregisterAsSystemService"), service);
    }
}
