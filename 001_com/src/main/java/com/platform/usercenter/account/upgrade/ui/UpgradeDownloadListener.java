/*
 * Carries upgrade download callbacks from the upgrade SDK to two places: any listener stored in
 * UpgradeMonitorService.mDownloadListener, and a status-bar notification that shows download
 * progress. Each callback first forwards to that static listener when it is set. It then manages
 * the single notification posted under UpgradeMonitorService.NOTIFY_UPGRADE: progress updates
 * repost it, while fail, success, pause and cancel remove it. When a download fails and no
 * listener is set, it opens UpgradeActivity itself to report the failure code. The constructor
 * calls getSystemService on BaseApp.mContext, so that context must be set before an instance is
 * built.
 */
package com.platform.usercenter.account.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.nearme.common.util.AppUtil;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.upgrade.R;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BitmapHelper;

import java.io.File;

/**
 * Instances keep no download state of their own. Every callback reads the shared static listener
 * at call time, so a listener set or cleared during a download takes effect on the next callback.
 */
class UpgradeDownloadListener implements IUpgradeDownloadListener {

    private static final String TAG = "UpgradeDownloadListener";

    /**
     * Fetched once at construction and reused by every callback to post and cancel the progress
     * notification.
     */
    private final NotificationManager nm;

    public UpgradeDownloadListener() {
        nm = (NotificationManager) BaseApp.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Rebuilds and reposts the whole progress notification on each call. Because it reuses the
     * NOTIFY_UPGRADE ID, the system replaces the previous entry instead of stacking a new one.
     */
    private void showDownloadNotification(int progress) {
        Intent intent = new Intent(BaseApp.mContext, UpgradeActivity.class);
        intent.putExtra("extra.is.cmd", 2);
        intent.putExtra("extra.dialog.id", 1002);
        PendingIntent pendingIntent;
        if (Version.hasS()) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent and
            // refresh its extras (dialog id 1002) instead of creating another. When Version.hasS()
            // is true, FLAG_IMMUTABLE is added as well.
            pendingIntent = PendingIntent.getActivity(BaseApp.mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(BaseApp.mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String title = ApkInfoHelper.getAppName(BaseApp.mContext, BaseApp.mContext.getPackageName());
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only if it is absent, and its sound is cleared so frequent
            // progress reposts stay silent. UpgradeMonitorService creates the same channel ID the
            // same way, so whichever runs first defines it.
            NotificationChannel notificationChannel = nm.getNotificationChannel(UpgradeMonitorService.NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(UpgradeMonitorService.NOTIFICATION_CHANNEL_ID, BaseApp.mContext.getString(R.string.notificaiton_channel_upgrade), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                nm.createNotificationChannel(notificationChannel);
            }
            // Ongoing stops the user from swiping the notification away mid-download. setProgress
            // with a max of 100 draws a determinate bar, so a progress of 45 shows a bar 45/100
            // full and the text "45%".
            Notification.Builder builder = new Notification.Builder(BaseApp.mContext, UpgradeMonitorService.NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(progress + "%")
                    .setLargeIcon(BitmapHelper.drawableToBitmap(Utilities.getAppIcon(BaseApp.mContext)))
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setOngoing(true)
                    .setProgress(100, progress, false);
            notification = builder.build();
        } else {
            // Channels do not exist below API 26, so the compat builder is used without a channel
            // ID and with the same settings.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.mContext)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(progress + "%")
                    .setLargeIcon(BitmapHelper.drawableToBitmap(Utilities.getAppIcon(BaseApp.mContext)))
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setOngoing(true)
                    .setProgress(100, progress, false);
            notification = builder.build();

        }

        // Assigned after build so this drawable becomes the status-bar icon in both branches,
        // since neither builder sets a small icon.
        notification.icon = R.drawable.upgrade_stat_download;
        nm.notify(UpgradeMonitorService.NOTIFY_UPGRADE, notification);
    }

    @Override
    public void onDownloadFail(int failCode) {
        UCLogUtil.w(TAG, "onDownloadFail:" + failCode);
        if (UpgradeMonitorService.mDownloadListener != null) {
            UpgradeMonitorService.mDownloadListener.onDownloadFail(failCode);
        } else {
            // With no listener to show the error, the failure dialog (id 1003) is launched
            // directly with the fail code. NEW_TASK is required because the start comes from an
            // application context, not an activity.
            Intent intent = new Intent(BaseApp.mContext, UpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 2);
            intent.putExtra("extra.dialog.id", 1003);
            intent.putExtra("extra.fail.reason", failCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.mContext.startActivity(intent);
        }
        nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
    }

    @Override
    public void onDownloadSuccess(File file) {
        UCLogUtil.d(TAG, "onDownloadSuccess:");
        if (UpgradeMonitorService.mDownloadListener != null) {
            UpgradeMonitorService.mDownloadListener.onDownloadSuccess(file);
        }
        nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
        // Utilities.startHomePage is called only while the app is in the foreground; in the
        // background the notification is just removed.
        if (AppUtil.isForeground()) {
            Utilities.startHomePage(BaseApp.mContext);
        }
    }

    @Override
    public void onPauseDownload() {
        UCLogUtil.d(TAG, "onPauseDownload:");
        if (UpgradeMonitorService.mDownloadListener != null) {
            UpgradeMonitorService.mDownloadListener.onPauseDownload();
        }
        nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
    }

    @Override
    public void onStartDownload() {
        // Posts no notification; the first onUpdateDownloadProgress call creates it.
        UCLogUtil.d(TAG, "onStartDownload:");
        if (UpgradeMonitorService.mDownloadListener != null) {
            UpgradeMonitorService.mDownloadListener.onStartDownload();
        }
    }

    @Override
    public void onUpdateDownloadProgress(int downloadProgress, long currentDownloadSize) {
        if (UpgradeMonitorService.mDownloadListener != null) {
            UpgradeMonitorService.mDownloadListener.onUpdateDownloadProgress(downloadProgress, currentDownloadSize);
        }
        // Runs on every progress callback, whether or not a listener is registered, so the
        // notification tracks the download even with no UI attached.
        showDownloadNotification(downloadProgress);
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        UCLogUtil.d(TAG, "onUpgradeCancel:" + (null == upgradeInfo ? "null" : upgradeInfo.toString()));
        if (UpgradeMonitorService.mDownloadListener != null) {
            UpgradeMonitorService.mDownloadListener.onUpgradeCancel(upgradeInfo);
        }
        nm.cancel(UpgradeMonitorService.NOTIFY_UPGRADE);
    }

}
