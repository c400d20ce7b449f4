/*
 * On Android O and later, a missing channel is created before posting, named with the app's label
 * and at default importance; older versions post directly.
 */
package com.platform.usercenter.account.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/** Posts the account's notifications, first making the channel that a notification names if it is not there yet. */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void notify(Context context, int notifyId, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the system service nothing is posted and no error is raised.
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notification.getChannelId();
            // An existing channel is left alone, so its name and importance never change here; an
            // empty channel id skips creation.
            if (!TextUtils.isEmpty(channelId) && manager.getNotificationChannel(channelId) == null) {
                CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
                manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        manager.notify(notifyId, notification);
    }
}
