/*
 * Builds and posts notifications on channels. createBuilder makes a builder bound to a channel id,
 * with the app icon and auto-cancel. showNotification calls createChannel before notify, so the
 * builder's channel exists when the notification is posted. createChannel gives each of the two
 * known channel ids its own importance and display name. It places every channel in
 * "account_group" and creates that group first if it is missing.
 */
package app.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixlalor.account.R;

import java.util.Objects;

import account.nearlog.LogUtil2;

/**
 * Notification管理
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context, Notification.Builder builder) {
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (service == null) {
            LogUtil2.logVerboseTagged(TAG, "create channel fail,notificationManager == null");
            return;
        }
        // The channel id is read by building the notification. requireNonNull throws if the
        // builder was made without one.
        String channelId = builder.build().getChannelId();
        String channelName = "";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        switch (Objects.requireNonNull(channelId)) {
            case "account_importance_default":
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                channelName = context.getString(R.string.account_app_name);
                break;
            case "account_importance_high":
                importance = NotificationManager.IMPORTANCE_HIGH;
                channelName = context.getString(R.string.ac_title_activity_msg_box);
                break;
            // An unknown id still gets a channel, with default importance and an empty name.
            default:
                break;
        }
        LogUtil2.logVerboseTagged(TAG, "create channel");
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationChannelGroup group = service.getNotificationChannelGroup("account_group");
        // The group is created only when absent, so repeated calls don't recreate it.
        if (group == null) {
            NotificationChannelGroup group1 = new NotificationChannelGroup("account_group", context.getString(R.string.ac_string_ui_heytap_id_space));
            service.createNotificationChannelGroup(group1);
        }
        channel.setGroup("account_group");
        channel.setDescription("");
        // Android does not duplicate a channel whose id already exists, so calling this before
        // every notify is harmless.
        service.createNotificationChannel(channel);
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        // This constructor needs API level 26, the same level channels require.
        Notification.Builder notificationBuilder = new Notification.Builder(context, channelId);
        notificationBuilder.setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true);
        return notificationBuilder;
    }

    public static void showNotification(Context context, int notificationId, Notification.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            LogUtil2.logVerboseTagged(TAG, "notify fail，notificationManager is null");
            return;
        }
        createChannel(context, builder);
        LogUtil2.logVerboseTagged(TAG, "notify success，notification id is " + notificationId);
        // The builder is built a second time here; the earlier build in createChannel only served
        // to read the channel id.
        notificationManager.notify(notificationId, builder.build());
    }
}
