/*
 * Runs upgrade commands as queued background work: each Intent carries an EXTRA_CMD code and an
 * optional EXTRA_FILE download directory. The static start helpers build those Intents and enqueue
 * them. onHandleWork first initialises UpgradeSDK with that directory and a server chosen from the
 * environment, then dispatches the command. Automatic checks go straight to the SDK and manual
 * checks hand off to UpgradeActivity. The show-notification command runs an SDK check and posts a
 * tip that opens the upgrade dialog when an update is found, while the start-UI command clears
 * that tip and opens the dialog directly. The static mDownloadListener is shared with
 * UpgradeDownloadListener, which forwards download callbacks to it.
 */
package com.platform.usercenter.account.upgrade.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.heytap.upgrade.CheckParam;
import com.heytap.upgrade.IUpgradeDownloadListener;
import com.heytap.upgrade.InitParam;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.EUpgradeType;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Utilities;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.upgrade.R;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.tools.ui.CustomToast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * JobIntentService runs onHandleWork on a background thread, one Intent at a time, so commands
 * never overlap and anything touching the UI must be posted to the main thread.
 */
public class UpgradeMonitorService extends JobIntentService {

    private static final String TAG = "UpgradeMonitorService";

    public static final String EXTRA_CMD = "extra.cmd";

    public static final String EXTRA_FILE = "extra.file";

    /**
     * Command codes are read from EXTRA_CMD. An Intent without one yields -1, which matches no
     * case, so that work only triggers SDK initialisation.
     */
    public static final int CMD_SHOW_NOTI = 11;
    public static final int CMD_START_UI = 10;
    public static final int CMD_AUTO_CHECK = 12;
    /**
     * Serves both as the download progress notification ID and as the job ID passed to
     * enqueueWork.
     */
    public static final int NOTIFY_UPGRADE = 10101;
    /**
     * Kept distinct from NOTIFY_UPGRADE so the upgrade tip and the download progress notification
     * can coexist and be cancelled separately.
     */
    private static final int NOTIFICATION_TIP_ID = 10100;

    public static final int CMD_MANUAL_CHECK = 13;
    /**
     * Package-private and static so UpgradeDownloadListener can read it. Null means no UI is
     * listening, and in that case that class shows failures itself.
     */
    static IUpgradeDownloadListener mDownloadListener;

    public static final String NOTIFICATION_CHANNEL_ID = "upgrade";


    /**
     * JobIntentService expects a fixed job ID per service class, so every enqueue uses
     * NOTIFY_UPGRADE.
     */
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, UpgradeMonitorService.class, NOTIFY_UPGRADE, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int cmd = intent.getIntExtra(EXTRA_CMD, -1);
        String dirTemp = intent.getStringExtra(EXTRA_FILE);
        UCLogUtil.i(TAG,"onHandleWork cmd=="+cmd+"dirTemp=="+dirTemp);
        // Runs before the switch for every command, so commands sent without EXTRA_FILE (start UI,
        // show notification) initialise the SDK with a null download directory.
        initIfNeeded(dirTemp);
        switch (cmd) {
            case CMD_SHOW_NOTI:
                showNotification();
                break;
            case CMD_START_UI:
                // The tip is removed before the dialog (id 1001) opens, so it does not stay in the
                // shade once the user is in the upgrade flow.
                cancelTipNotification();
                Intent startDialog = new Intent(this, UpgradeActivity.class);
                startDialog.putExtra("extra.is.cmd", 2);
                startDialog.putExtra("extra.dialog.id", 1001);
                startDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startDialog);
                break;
            case CMD_AUTO_CHECK:
                // Exceptions from a check are logged and dropped, so a failed check ends this work
                // item without propagating.
                try {
                    doCheck(dirTemp, EUpgradeType.UPGRADE_TYPE_AUTO);
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
                break;
            case CMD_MANUAL_CHECK:
                try {
                    doCheck(dirTemp, EUpgradeType.UPGRADE_TYPE_MANUAL);

                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
                break;
        }

    }

    private void doCheck(String dirTemp, EUpgradeType type) {
        // A null or empty directory stops the check. A manual check tells the user with a toast,
        // posted to the UI thread because this runs on the work thread; an automatic check ends
        // silently.
        if (TextUtils.isEmpty(dirTemp)) {
            UCLogUtil.w(TAG, "project root dir file is null !!!");
            if (EUpgradeType.UPGRADE_TYPE_MANUAL == type) {
                BackgroundExecutor.runOnUiThread(()-> {
                        CustomToast.showToast(UpgradeMonitorService.this.getApplicationContext(),
                                R.string.upgrade_update_already);
                });

            }
            return;
        }
        // Automatic checks call the SDK here, with AutoCheckListener receiving the outcome. Manual
        // checks are delegated to UpgradeActivity (extra.is.cmd 1) together with the directory.
        if (type == EUpgradeType.UPGRADE_TYPE_AUTO) {
            CheckParam checkParam = CheckParam.create(getPackageName(),
                    new CheckParam.UpgradeId().setOpenId(UpgradeActivity.getOpenId()), new AutoCheckListener());
            UpgradeSDK.instance.checkUpgrade(checkParam);
        } else if (type == EUpgradeType.UPGRADE_TYPE_MANUAL) {
            Intent intent = new Intent(UpgradeMonitorService.this, UpgradeActivity.class);
            intent.putExtra("extra.is.cmd", 1);
            intent.putExtra("extra.is.file", dirTemp);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Calls UpgradeSDK.instance.init unconditionally on each command. An empty dirTemp leaves the
     * download directory null.
     */
    private void initIfNeeded(String dirTemp) {
        File sdRootFile = null;
        if (!TextUtils.isEmpty(dirTemp)) {
            sdRootFile = new File(dirTemp);
        }
        // An ENV() of 0 selects the normal server with debug off; any other value selects the test
        // server with debug on.
        InitParam initParam = InitParam.create()
                .setDebug(EnvConstantManager.getInstance().ENV() != 0)
                .setServerType(EnvConstantManager.getInstance().ENV() == 0 ? ServerType.SERVER_NORMAL : ServerType.SERVER_TEST)
                .setDownloadDir(sdRootFile)
                .setNetProxy(null);
        UpgradeSDK.instance.init(getApplicationContext(), initParam);
    }


    /**
     * Enqueues a manual check carrying dirTemp; doCheck later answers an empty dirTemp with a
     * toast instead of a check.
     */
    public static void startManualCheck(Context context, String dirTemp) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        serviceIntent.putExtra(EXTRA_CMD, CMD_MANUAL_CHECK);
        serviceIntent.putExtra(EXTRA_FILE, dirTemp);
        enqueueWork(context, serviceIntent);
    }

    static void setUpgradeDownloadListener(IUpgradeDownloadListener downloadListener) {
        mDownloadListener = downloadListener;
    }


    /**
     * Enqueues an automatic check; an empty dirTemp makes doCheck return with no check and no
     * message.
     */
    public static void startAutoCheck(Context context, String dirTemp) {
        Intent serviceIntent = new Intent(context.getApplicationContext(), UpgradeMonitorService.class);
        serviceIntent.putExtra(EXTRA_CMD, CMD_AUTO_CHECK);
        serviceIntent.putExtra(UpgradeMonitorService.EXTRA_FILE, dirTemp);
        enqueueWork(context, serviceIntent);
    }

    /**
     * Enqueues CMD_START_UI, which clears the tip and opens the upgrade dialog. No directory is
     * passed, so initialisation gets a null download directory.
     */
    public static void startUpgradeView(Context context) {
        Intent intent = new Intent(BaseApp.mContext, UpgradeMonitorService.class);
        intent.putExtra(UpgradeMonitorService.EXTRA_CMD, UpgradeMonitorService.CMD_START_UI);
        enqueueWork(context, intent);
    }

    /**
     * Enqueues CMD_SHOW_NOTI; the tip appears only if the SDK check reports a non-null
     * UpgradeInfo.
     */
    public static void showUpgradeNotification(Context context) {
        Intent intent = new Intent(BaseApp.mContext, UpgradeMonitorService.class);
        intent.putExtra(UpgradeMonitorService.EXTRA_CMD, UpgradeMonitorService.CMD_SHOW_NOTI);
        enqueueWork(context, intent);
    }

    /**
     * The PendingIntent is built before the check starts and captured by the callback. The
     * callback posts the tip only when onResult receives a non-null UpgradeInfo; errors are only
     * logged.
     */
    private void showNotification() {
        final PendingIntent pendingIntent = getPendingIntent();
        CheckParam checkParam = CheckParam.create(getPackageName(),
                new CheckParam.UpgradeId().setOpenId(UpgradeActivity.getOpenId()),
                new ICheckUpgradeCallback() {
                    @Override
                    public void onCheckError(UpgradeException e) {
                        UCLogUtil.w(TAG, "onCheckError----------->" + e.getMessage());
                    }

                    @Override
                    public void onResult(UpgradeInfo upgradeInfo) {
                        UCLogUtil.d(TAG, "upgradeInfo:" + (null == upgradeInfo ? "null" : upgradeInfo.toString()));
                        if (upgradeInfo != null) {
                            String title = getString(R.string.upgrade_notify_upgrade_label_v2,
                                    ApkInfoHelper.getAppName(getApplicationContext(), getApplicationContext().getPackageName()));
                            NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            // Without the notification service nothing can be posted, so the
                            // result is dropped.
                            if (notifyMgr == null) return;

                            Notification notification = getNotification(pendingIntent, upgradeInfo, title, notifyMgr);
                            // loadIcon returns -1 when the app icon cannot be read, and the
                            // bundled launcher drawable is used instead.
                            int iconResId = loadIcon();
                            notification.icon = iconResId == -1 ? R.drawable.upgrade_monitorservice_ic_launcher_nearme_usercenter : iconResId;
                            // Cancelling before notifying with the same ID removes any older tip,
                            // so the new one is posted fresh rather than updated in place.
                            notifyMgr.cancel(NOTIFICATION_TIP_ID);
                            notifyMgr.notify(NOTIFICATION_TIP_ID, notification);
                        }

                    }

                    @Override
                    public void onStartCheck() {
                        UCLogUtil.d(TAG, "onStartCheck----------->");
                    }
                });
        UpgradeSDK.instance.checkUpgrade(checkParam);

    }

    /**
     * Returns the application icon resource ID from PackageManager, or -1 when the package name is
     * empty or the package is not found.
     */
    private int loadIcon() {
        PackageManager pm = getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            if (TextUtils.isEmpty(getPackageName())) {
                return -1;
            }
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            return packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG, e);
        }
        return -1;
    }

    private PendingIntent getPendingIntent() {
        // extra.is.from.notify marks this launch apart from the CMD_START_UI path, which sends the
        // same command and dialog id 1001 without it.
        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.putExtra("extra.is.cmd", 2);
        intent.putExtra("extra.dialog.id", 1001);
        intent.putExtra("extra.is.from.notify", true);
        PendingIntent pendingIntent;
        // FLAG_ONE_SHOT lets the tap fire the PendingIntent once. When Version.hasS() is true,
        // FLAG_IMMUTABLE is added as well.
        if (Version.hasS()) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        return pendingIntent;
    }

    /**
     * Builds the tip on the shared "upgrade" channel. Unlike the download notification, it is not
     * ongoing and it auto-cancels when tapped. A null version name is replaced by a single space
     * before being formatted into the content string.
     */
    private Notification getNotification(PendingIntent pendingIntent, UpgradeInfo upgradeInfo, String title, NotificationManager notificationManager) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only if absent, with sound cleared; this matches
            // UpgradeDownloadListener, which creates the same channel ID.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(UpgradeMonitorService.NOTIFICATION_CHANNEL_ID, BaseApp.mContext.getString(R.string.notificaiton_channel_upgrade), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                            upgradeInfo.getVersionName() != null ? upgradeInfo.getVersionName() : " "))
                    .setLargeIcon(BitmapHelper.drawableToBitmap(Utilities.getAppIcon(getApplicationContext())))
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setAutoCancel(true);
            notification = builder.build();
        } else {
            // Channels do not exist below API 26, so the compat builder is used without a channel
            // ID.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(getString(R.string.upgrade_notify_upgrade_content,
                            upgradeInfo.getVersionName() != null ? upgradeInfo.getVersionName() : " "))
                    .setLargeIcon(BitmapHelper.drawableToBitmap(Utilities.getAppIcon(getApplicationContext())))
                    .setContentIntent(pendingIntent)
                    .setTicker(title)
                    .setAutoCancel(true);
            notification = builder.build();

        }
        return notification;
    }

    private void cancelTipNotification() {
        // Only the tip ID is cancelled, so any download progress notification under NOTIFY_UPGRADE
        // stays visible.
        NotificationManager nm = (NotificationManager) BaseApp.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_TIP_ID);
    }

    public void autoStopAfterMinutes() {
        // Delegates with 120000 ms, which is two minutes.
        autoStopAfterMinutes(120000); // the default value is 2 min.
    }

    /**
     * Does nothing unless Version.hasU() is true. Otherwise a one-off Timer calls stopSelf after
     * delayMillis, so the default of 120000 ms stops the service after two minutes. timer.cancel
     * in the finally block ends the Timer's thread whether or not stopSelf throws.
     */
    public void autoStopAfterMinutes(final int delayMillis) {
        if (!Version.hasU()) {
            return;
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    stopSelf();
                } catch (Exception e) {
                } finally {
                    timer.cancel();
                }
            }
        }, delayMillis);
    }


}
