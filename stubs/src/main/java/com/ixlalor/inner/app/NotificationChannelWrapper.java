// Stand-in for the vendor's framework wrapper library (not served): NotificationChannel calls.
package com.ixlalor.inner.app;

import android.app.NotificationChannel;

public class NotificationChannelWrapper {
    public static void setBlockableSystem(NotificationChannel channel, boolean blockable) {
        channel.setBlockable(blockable);
    }
}
