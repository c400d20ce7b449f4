/*
 * Runs upgrade commands on a background worker as a JobIntentService. Static helpers build an
 * Intent that carries a command code, plus a root path for checks, and enqueue it under one job
 * id; onHandleWork then reads the code back. Each job first sets the shared UpgradeManager
 * singleton's debug mode from the current environment and installs a download listener. It then
 * opens UpgradeActivity, posts the upgrade notification, runs a background check or hands a manual
 * check to the activity. Posting and cancelling use the same tip notification id, so a new
 * notification replaces the old one and opening the UI clears it.
 */
package com.platform.usercenter.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.Utilities;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.upgrade.R;

import java.io.File;

import com.platform.usercenter.tools.env.EnvConstantManager;
import log.Logger2;
import compat.ScreenUtil;
import thread.ThreadHelper;
import util.BitmapUtil;
import app.common.ui.ToastUtils;

public class UpgradeMonitorService extends JobIntentService {
    /**
     * Channel id for the upgrade notification; on Android O and later getNotification creates this
     * channel the first time it is missing.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "upgrade";

    /**
     * Job id passed to enqueueWork for every request, so all work for this service goes into one
     * queue.
     */
    public static final int NOTIFY_UPGRADE = 10101;

    public static final String EXTRA_CMD = "extra.cmd";

    public static final String EXTRA_FILE = "extra.file";

    /**
     * Command codes stored under EXTRA_CMD; onHandleWork reads a missing code as -1, which falls
     * to the default branch and does nothing.
     */
    public static final int CMD_START_UI = 10;

    public static final int CMD_SHOW_NOTI = 11;

    public static final int CMD_AUTO_CHECK = 12;

    public static final int CMD_MANUAL_CHECK = 13;

    /**
     * notification id.
     */
    private static final int NOTIFICATION_TIP_ID = 10100;

    private static final String TAG = "UpgradeMonitorService";

    /**
     * Held in a static field, so a listener set before any job runs is visible to every service
     * instance.
     */
    static IUpgradeDownloadListener mDownloadListener;

    /**
     * Removes the notification that showNotification posts under the same id.
     */
    private void cancelTipNotification() {
        NotificationManager notificationManager = (NotificationManager) AppContextHolder.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_TIP_ID);
    }

    /**
     * 检查
     */
    private void doCheck(String root, int isManual) {
        // A null or empty root ends the check here. A manual check still shows the up-to-date
        // toast, posted through ThreadHelper because this code runs on the worker thread, not the
        // main thread; an automatic check only logs.
        if (TextUtils.isEmpty(root)) {
            LogUtil.debugMsg("project root dir file is null !!!");
            if (1 == isManual) {
                ThreadHelper.post(() -> {
                    ToastUtils.show(getApplicationContext(), R.string.upgrade_update_already);
                });

            }
            return;
        }
        File rootFile = new File(root);
        // Mode 0 runs the check right here and reports to AutoCheckListener. Mode 1 passes command
        // 1 and the path to UpgradeActivity instead. Any other value does nothing.
        if (isManual == 0) {
            UpgradeManager upgradeManager = UpgradeManager.getInstance(getApplicationContext());
            upgradeManager.setCheckUpgradeListener(new AutoCheckListener());
            upgradeManager.checkUpgrade(0, rootFile);
        } else if (isManual == 1) {
            Intent intent = new Intent(this, UpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 1);
            intent.putExtra("extra.is.file", root);
            // NEW_TASK is needed because the activity is started from a service context, not from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, UpgradeMonitorService.class, NOTIFY_UPGRADE, work);
    }

    private Notification getNotification(PendingIntent contentIntent, UpgradeManager upgradeManager, String title,
            NotificationManager notificationManager) {
        final Notification notification;
        // From Android O a notification must name a channel; this one is created once, with no
        // sound, at default importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                CharSequence channelName = AppContextHolder.context.getString(R.string.notificaiton_channel_upgrade);
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }

            // getUpgradeInfo() is read without a null check, so callers must have checked it
            // first, as showNotification does; a null versionName becomes a single space in the
            // content text.
            notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                            upgradeManager.getUpgradeInfo().versionName != null ? upgradeManager.getUpgradeInfo()
                                    .versionName : " "))
                    .setLargeIcon(BitmapUtil.roundBitmap(Utilities.getAppIcon(this.getApplicationContext())))
                    .setContentIntent(contentIntent)
                    .setTicker(title)
                    .setAutoCancel(true)
                    .build();
        } else {
            // Before Android O channels do not exist, so the compat builder is built with only a
            // context.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                            upgradeManager.getUpgradeInfo().versionName != null ? upgradeManager.getUpgradeInfo()
                                    .versionName : " "))
                    .setLargeIcon(BitmapUtil.roundBitmap(Utilities.getAppIcon(this.getApplicationContext())))
                    .setContentIntent(contentIntent)
                    .setTicker(title)
                    .setAutoCancel(true)
                    .build();

        }
        return notification;
    }

    /**
     * The tap target opens UpgradeActivity with command 2, dialog 1001 and the from-notify flag.
     * FLAG_ONE_SHOT lets the PendingIntent fire only once, and FLAG_IMMUTABLE is added only when
     * ScreenUtil.needImmutableFlag() asks for it.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.putExtra("extra.is.cmd", 2);
        intent.putExtra("extra.dialog.id", 1001);
        intent.putExtra("extra.is.from.notify", true);

        if (ScreenUtil.needImmutableFlag()) {
            return PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }

    private void initIfNeeded() {
        UpgradeManager upgradeManager = UpgradeManager.getInstance(getApplicationContext());
        // Maps the environment to debug settings: 0 and any unknown value give (false, 0), 1 and 2
        // give (true, 1), and 3 gives (true, 2). For example, ENV() returning 2 calls
        // setDebugConfig(true, 1).
        switch (EnvConstantManager.getInstance().ENV()) {
            case 0:
                upgradeManager.setDebugConfig(false, 0);
                break;
            case 1:
            case 2:
                upgradeManager.setDebugConfig(true, 1);
                break;
            case 3:
                upgradeManager.setDebugConfig(true, 2);
                break;
            default:
                upgradeManager.setDebugConfig(false, 0);
                break;
        }
        // Runs on every job, so each call installs a new listener on the singleton in place of the
        // previous one.
        upgradeManager.setUpgradeDownloadListener(new UpgradeDownloadListener());
    }

    /**
     * 提供在Application的实现类中set一个下载监听
     */
    public static void setUpgradeDownloadListner(IUpgradeDownloadListener downloadListner) {
        mDownloadListener = downloadListner;
    }

    /**
     * 显示升级
     */
    private void showNotification() {
        PendingIntent contentIntent = getPendingIntent();
        UpgradeManager upgradeManager = UpgradeManager.getInstance(getApplicationContext());
        // Nothing is posted when no upgrade info is available yet, which also keeps
        // getNotification from reading a null info.
        if (upgradeManager != null && upgradeManager.getUpgradeInfo() != null) {
            // Title is the app name joined directly to the label string, with no separator added.
            String title =
                    upgradeManager.getAppName() + getString(R.string.upgrade_notify_upgrade_label);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            Notification notification = getNotification(contentIntent, upgradeManager, title, notificationManager);
            // The small icon is set on the built notification's field, after building, on both API
            // paths.
            notification.icon = R.drawable.upgrade_monitorservice_ic_launcher_nearme_usercenter;
            // Cancelling before notify under the same id removes any earlier tip before the new
            // one is posted.
            notificationManager.cancel(NOTIFICATION_TIP_ID);
            notificationManager.notify(NOTIFICATION_TIP_ID, notification);
        }
    }

    /**
     * The Intent is built with AppContextHolder.context, but the job is enqueued with the ctx the
     * caller passes in.
     */
    public static void showUpgradeNotification(Context ctx) {
        Intent intent = new Intent(AppContextHolder.context, UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_SHOW_NOTI);
        UpgradeMonitorService.enqueueWork(ctx, intent);
    }

    /**
     * Automatic check: onHandleWork reads the path back from EXTRA_FILE and calls doCheck in mode
     * 0.
     */
    public static void startAutoCheck(Context context, String file) {
        Intent intent =
                new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_AUTO_CHECK);
        intent.putExtra(EXTRA_FILE, file);
        enqueueWork(context, intent);
    }

    /**
     * Manual check: same as the automatic one but mode 1, so doCheck hands the work to
     * UpgradeActivity.
     */
    public static void startManualCheck(Context context, String file) {
        Intent intent =
                new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_MANUAL_CHECK);
        intent.putExtra(EXTRA_FILE, file);
        enqueueWork(context, intent);
    }

    public static void startUpgradeView(Context ctx) {
        Intent intent = new Intent(AppContextHolder.context, UpgradeMonitorService.class);
        intent.putExtra(EXTRA_CMD, CMD_START_UI);
        UpgradeMonitorService.enqueueWork(ctx, intent);
    }

    /**
     * Runs on the JobIntentService worker thread, one queued Intent at a time.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        initIfNeeded();
        int cmd = intent.getIntExtra(EXTRA_CMD, -1);
        switch (cmd) {
            case CMD_START_UI:
                // The tip notification is cleared before the upgrade dialog opens, so only the
                // dialog is left showing.
                cancelTipNotification();
                Intent intent1 = new Intent(this, UpgradeActivity.class);
                intent1.putExtra("extra.is.cmd", 2);
                intent1.putExtra("extra.dialog.id", 1001);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case CMD_SHOW_NOTI:
                showNotification();
                break;
            case CMD_AUTO_CHECK:
                // Errors from a check are logged so the job still finishes; the START_UI and
                // SHOW_NOTI branches have no such guard.
                try {
                    doCheck(intent.getStringExtra(EXTRA_FILE), 0);
                } catch (Exception e) {
                    Logger2.error(TAG, e);
                }
                break;
            case CMD_MANUAL_CHECK:
                try {
                    doCheck(intent.getStringExtra(EXTRA_FILE), 1);
                } catch (Exception e) {
                    Logger2.error(TAG, e);
                }
                break;
            default:
                break;
        }
    }
}
