/*
 * Builds notifications on a channel picked from an importance value and posts them through the
 * system NotificationManager. Both builders map the importance through channelIdOf. On Android O
 * and later, createChannel first makes that channel if the system doesn't have it yet, so a
 * builder needs no separate channel setup. showNotification then posts a finished notification
 * under the caller's id.
 */
package com.platform.usercenter.newcommon.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * Builds and posts the user centre's notifications. Importance 1 is the high channel, any other
 * value the default one; the channel is made on first use (Android O and later).
 */
public final class NotificationHelper {

    /**
     * There are two fixed channel ids, one per importance level, because a channel keeps the
     * importance it was created with.
     */
    private static final String CHANNEL_HIGH = "usercenter_importance_high";
    private static final String CHANNEL_DEFAULT = "usercenter_importance_default";

    private NotificationHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static Notification.Builder createBuilder(Context context, String title, String content, int smallIcon,
                                                     int importance, boolean autoCancel) {
        // The channel is made before the builder because on O and later a notification posted to a
        // channel that doesn't exist is not shown.
        String channelId = createChannel(context, importance);
        return new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setAutoCancel(autoCancel);
    }

    public static NotificationCompat.Builder createCompatBuilder(Context context, String title, String content,
                                                                 int smallIcon, int importance, boolean autoCancel) {
        // Below O there are no channels, so only the id is taken and setPriority below carries the
        // importance. On O and later the channel's importance decides instead.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? createChannel(context, importance) : channelIdOf(importance);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setPriority(importance == 1 ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(autoCancel);
    }

    public static void showNotification(Context context, int notifyId, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Posting again with the same notifyId updates the shown notification rather than
            // adding a second one.
            manager.notify(notifyId, notification);
        }
    }

    private static String channelIdOf(int importance) {
        return importance == 1 ? CHANNEL_HIGH : CHANNEL_DEFAULT;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private static String createChannel(Context context, int importance) {
        String channelId = channelIdOf(importance);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first call for an id creates the channel. Later calls find it and leave its
        // settings as they are, so a changed name or importance here doesn't reach a channel
        // already made.
        if (manager != null && manager.getNotificationChannel(channelId) == null) {
            // The channel's visible name is the app's label, so both channels appear under the
            // same name in system settings.
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(channelId, name,
                    importance == 1 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
        return channelId;
    }
}
