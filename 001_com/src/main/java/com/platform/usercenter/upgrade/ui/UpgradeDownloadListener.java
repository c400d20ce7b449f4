/*
 * Listens to the upgrade manager's download and forwards each callback to the listener held in
 * UpgradeMonitorService, while keeping an app-wide progress notification under id 10101. Progress
 * updates post or replace that notification; failure, success, pause and cancel remove it. When a
 * failure arrives with no listener held, UpgradeActivity is launched instead so the failure dialog
 * still appears. Success also hands the downloaded file to the auto-install helper.
 */
package com.platform.usercenter.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.Utilities;
import com.nearme.common.util.AppUtil;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.upgrade.R;

import java.io.File;

import compat.ScreenUtil;

import util.BitmapUtil;

class UpgradeDownloadListener implements IUpgradeDownloadListener {
    /**
     * Looked up once from the application context and used for every post and cancel of
     * notification 10101.
     */
    private final NotificationManager nm;

    UpgradeDownloadListener() {
        super();
        nm = (NotificationManager) AppContextHolder.context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDownloadFail(int reason) {
        LogUtil.debugMsg("onDownloadFail:" + reason);
        IUpgradeDownloadListener downloadListener = UpgradeMonitorService.mDownloadListener;
        if (downloadListener != null) {
            downloadListener.onDownloadFail(reason);
        } else {
            // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required; the
            // extras make dealCMD turn the reason into the failure dialog.
            Intent intent = new Intent(AppContextHolder.context, UpgradeActivity.class);
            intent.putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_SHOW_DIALOG);
            intent.putExtra(UpgradeActivity.EXTRA_DIALOG, UpgradeActivity.DIALOG_DOWNLOAD_FAIL);
            intent.putExtra(UpgradeActivity.EXTRA_REASON, reason);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        }
        nm.cancel(10101);
    }

    @Override
    public void onDownloadSuccess(File file) {
        LogUtil.debugMsg("onDownloadSuccess:");
        IUpgradeDownloadListener downloadListener = UpgradeMonitorService.mDownloadListener;
        if (downloadListener != null) {
            downloadListener.onDownloadSuccess(file);
        }
        nm.cancel(10101);
        // The home page is started only while the app is in the foreground; the install is started
        // in either case.
        if (AppUtil.isForeground()) {
            Utilities.startHomePage(AppContextHolder.context);
        }
        Utilities.startAutoInstallApp(AppContextHolder.context, file);
    }

    @Override
    public void onPauseDownload() {
        LogUtil.debugMsg("onPauseDownload:");
        IUpgradeDownloadListener downloadListener = UpgradeMonitorService.mDownloadListener;
        if (downloadListener != null) {
            downloadListener.onPauseDownload();
        }
        nm.cancel(10101);
    }

    @Override
    public void onStartDownload() {
        // No notification is posted here; the first one appears with the first progress update.
        LogUtil.debugMsg("onStartDownload:");
        IUpgradeDownloadListener downloadListener = UpgradeMonitorService.mDownloadListener;
        if (downloadListener != null) {
            downloadListener.onStartDownload();
        }
    }

    @Override
    public void onUpdateDownloadProgress(int progress, long totalSize) {
        IUpgradeDownloadListener downloadListener = UpgradeMonitorService.mDownloadListener;
        if (downloadListener != null) {
            downloadListener.onUpdateDownloadProgress(progress, totalSize);
        }
        // Runs on every progress callback whether or not a listener is held, so the notification
        // tracks the download even with the activity closed.
        showDownloadNotification(progress);
    }

    @Override
    public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
        LogUtil.debugMsg("onUpgradeCancel:" + (upgradeInfo == null ? "null" : upgradeInfo.toString
                ()));
        IUpgradeDownloadListener downloadListener = UpgradeMonitorService.mDownloadListener;
        if (downloadListener != null) {
            downloadListener.onUpgradeCancel(upgradeInfo);
        }
        nm.cancel(10101);
    }

    private void showDownloadNotification(int progress) {
        // Tapping the notification reopens UpgradeActivity on the download dialog.
        Intent intent = new Intent(AppContextHolder.context, UpgradeActivity.class);
        intent.putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_SHOW_DIALOG);
        intent.putExtra(UpgradeActivity.EXTRA_DIALOG, UpgradeActivity.DIALOG_DOWNLOAD);

        PendingIntent pi = null;
        // The fixed request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent whose extras
        // are refreshed; FLAG_IMMUTABLE is added when the helper requires it.
        if (ScreenUtil.needImmutableFlag()) {
            pi = PendingIntent.getActivity(AppContextHolder.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(AppContextHolder.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String notifyTitle =
                UpgradeManager.getInstance(AppContextHolder.context).
                        getAppName();
        Notification notify = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once and kept silent, so repeated progress posts make no
            // sound.
            if (nm.getNotificationChannel("upgrade") == null) {
                NotificationChannel channel =
                        new NotificationChannel("upgrade",
                                AppContextHolder.context
                                        .getString(R.string.notificaiton_channel_upgrade),
                                NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                nm.createNotificationChannel(channel);
            }
            // Example: progress 42 gives the text 42% and a determinate bar at 42 of 100;
            // setOngoing stops the user from swiping it away during the download.
            notify = new Notification.Builder(AppContextHolder.context,
                    "upgrade")
                    .setContentTitle(notifyTitle)
                    .setContentText(progress + "%")
                    .setLargeIcon(BitmapUtil
                            .toBitmap(Utilities.getAppIcon(AppContextHolder.context)))
                    .setContentIntent(pi)
                    .setTicker(notifyTitle)
                    .setOngoing(true)
                    .setProgress(100, progress, false)
                    .build();
        } else {
            // Before Android O there are no channels, so the compat builder is used without one.
            notify = new NotificationCompat.Builder(AppContextHolder.context)
                    .setContentTitle(notifyTitle)
                    .setContentText(progress + "%")
                    .setLargeIcon(BitmapUtil
                            .toBitmap(Utilities.getAppIcon(AppContextHolder.context)))
                    .setContentIntent(pi)
                    .setTicker(notifyTitle)
                    .setOngoing(true)
                    .setProgress(100, progress, false)
                    .build();
        }
        // The small icon is set on the built notification for both branches; posting under the
        // same id replaces the previous progress notification.
        notify.icon = R.drawable.upgrade_stat_download;
        nm.notify(10101, notify);
    }
}
