/*
 * Relays each download and upgrade event to AcUpgradeMonitorService.upgradeListener when one is
 * set, and shows download progress as a notification. Progress calls post or replace notification
 * 10101 on the "account_upgrade" channel, creating that channel and its "account_group" group on
 * first use. Each download-ending callback cancels 10101. A status report with no listener
 * attached opens AcUpgradeActivity so the user still sees a failure dialog. All work runs on the
 * application context captured at construction, so the notifier does not keep the passed-in
 * context alive.
 */
package app.upgrade3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.media.StringBuilderOutlines;
import android.util.Log;

import com.heytap.upgrade.model.UpgradeInfo;
import com.ixlalor.account.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import java.io.File;

import app.upgrade2.DownloadListener;

import app.feedback.PackageUtils;

public class DownloadNotifier implements DownloadListener {

    public final NotificationManager notificationManager;

    public Context appContext;

    public DownloadNotifier(Context context) {
        // The application context is kept instead of the caller's context, because this listener
        // can outlive an activity.
        this.appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onProgress(int percent, long netSpeed) {
        // The listener is optional; when it is null, progress still shows in the notification.
        if (AcUpgradeMonitorService.upgradeListener != null) {
            AcUpgradeMonitorService.upgradeListener.onProgress(percent, netSpeed);
        }

        final Intent notificationIntent = new Intent(appContext, AcUpgradeActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same target, and
        // FLAG_IMMUTABLE keeps other apps from changing it.
        final PendingIntent contentIntent = PendingIntent.getActivity(appContext,0,notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT| PendingIntent.FLAG_IMMUTABLE);
        String packageName = appContext.getPackageName();
        String appName = "";
        // The app label is looked up again on every progress call; if the lookup fails, the title
        // falls back to an empty string.
        try {
            PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = packageManager.getApplicationLabel(applicationInfo)
                    .toString();
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithMessage(e, StringBuilderOutlines.newBuilder("getAppName fail : "), "UpgradeDownloadListener");
            appName = "";
        }
        final String title = appName;

        NotificationChannel channel = notificationManager.getNotificationChannel("account_upgrade");
        // The channel is created only when it is missing, so its settings are fixed by the first
        // call.
        if (channel == null) {
            channel = new NotificationChannel("account_upgrade", appContext.getString(R.string.ac_upgrade_notificaiton_channel_upgrade), NotificationManager.IMPORTANCE_DEFAULT);
            // Removing the sound keeps frequent progress updates silent on this channel.
            channel.setSound(null, null);
            NotificationChannelGroup group = notificationManager.getNotificationChannelGroup("account_group");
            // The group is created before the channel is assigned to it, so the group id exists
            // when setGroup is applied.
            if (group == null) {
                NotificationChannelGroup groupAccount = new NotificationChannelGroup("account_group", appContext.getString(R.string.ac_string_ui_heytap_id_space));
                notificationManager.createNotificationChannelGroup(groupAccount);
            }
            channel.setGroup("account_group");
            notificationManager.createNotificationChannel(channel);
        }
        // The large icon is passed to PackageUtils.toBitmap even when it stays null.
        Drawable appIcon = null;
        try {
            appIcon = appContext.getApplicationInfo().loadIcon(appContext.getPackageManager());
        } catch (Exception e) {
            // the large icon is built from null when the app icon can't be loaded
        }
        // With percent 40, the text reads "40%" and the bar is 40 of a maximum of 100; ongoing
        // keeps it from being swiped away while the download runs.
        final Notification notification = new Notification.Builder(appContext, "account_upgrade")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(percent + "%")
                .setSmallIcon(R.drawable.heytap_stat_sys_download_anim2)
                .setLargeIcon(PackageUtils.toBitmap(appIcon))
                .setContentIntent(contentIntent)
                .setTicker(title)
                .setOngoing(true)
                .setProgress(100,percent,false)
                .build();
        // Posting under the fixed id 10101 replaces the previous progress notification instead of
        // adding a new one.
        notificationManager.notify(10101, notification);
    }

    @Override
    public void onDownloaded(File file) {
        Log.i("UpgradeDownloadListener","onDownloadSuccess:" );
        if (AcUpgradeMonitorService.upgradeListener != null) {
            AcUpgradeMonitorService.upgradeListener.onDownloaded(file);
        }
        // After a download completes, the progress notification is removed.
        notificationManager.cancel(10101);
    }

    @Override
    public void onChecking() {
        Log.i("UpgradeDownloadListener","onStartDownload:" );
        if (AcUpgradeMonitorService.upgradeListener != null) {
            AcUpgradeMonitorService.upgradeListener.onChecking();
        }
    }

    @Override
    public void onFailed() {
        Log.i("UpgradeDownloadListener","onPauseDownload:" );
        if (AcUpgradeMonitorService.upgradeListener != null) {
            AcUpgradeMonitorService.upgradeListener.onFailed();
        }
        // On failure, the progress notification is removed after the listener is told.
        notificationManager.cancel(10101);
    }

    @Override
    public void onStatus(int status) {
        Log.w("UpgradeDownloadListener","onDownloadFail:" + status);
        if (AcUpgradeMonitorService.upgradeListener != null) {
            AcUpgradeMonitorService.upgradeListener.onStatus(status);
        } else {
            Intent intent = new Intent(appContext, AcUpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 2);
            intent.putExtra("extra.dialog.id", 1003);
            intent.putExtra("extra.fail.reason", status);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
        notificationManager.cancel(10101);
    }

    @Override
    public void onUpgradeInfo(UpgradeInfo info){
        Log.i("UpgradeDownloadListener","onUpgradeCancel:" + (info == null ? "null" : info.toString()));
        if (AcUpgradeMonitorService.upgradeListener != null) {
            AcUpgradeMonitorService.upgradeListener.onUpgradeInfo(info);
        }
        // Receiving upgrade info also ends the progress display, whether or not info is null.
        notificationManager.cancel(10101);
    }
}
