// Stand-in for the vendor's framework wrapper library (not served): hidden NotificationManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.NotificationManager;
import android.net.Uri;

public class NotificationManagerWrapper {
    public static int getZenMode(NotificationManager manager) {
        return (Integer) c_2.a(c_2.a(NotificationManager.class, "getZenMode"), manager);
    }

    public static void setZenMode(NotificationManager manager, int mode, Uri conditionId, String reason) {
        c_2.a(c_2.a(NotificationManager.class, "setZenMode", int.class, Uri.class, String.class), manager, mode, conditionId, reason);
    }
}
