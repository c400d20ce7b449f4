/*
 * Turns the result of an upgrade check into a notification when a newer version is available. A
 * successful check posts notification 10100 on the "account_upgrade" channel, which
 * DownloadNotifier also uses, creating the channel and its group if needed. Tapping the
 * notification fires the pending intent given at construction. Failed checks and no-update results
 * are only logged.
 */
package app.upgrade3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.ixlalor.account.R;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import app.feedback.PackageUtils;

import upgrade.core.UpgradeCheckCallback;

public class UpgradeCheckNotifier implements UpgradeCheckCallback {

    public final AcUpgradeMonitorService service;

    public final PendingIntent pendingIntent;

    public UpgradeCheckNotifier(AcUpgradeMonitorService service, PendingIntent pendingIntent) {
        this.service = service;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void onSuccess(UpgradeInfo upgradeInfo) {
        Log.i("UpgradeMonitorService", "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
        // A null result, or one that offers no newer version, posts nothing.
        if (upgradeInfo == null || !upgradeInfo.isUpgradeAvailable()) {
            return;
        }
        String packageName = service.getPackageName();
        String appName;
        try {
            PackageManager packageManager = service.getPackageManager();
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithMessage(e, StringBuilderOutlines.newBuilder("getAppName fail : "), "UpgradeMonitorService");
            appName = "";
        }
        // If the label lookup failed, the title is formatted with an empty app name.
        final String title = service.getString(R.string.ac_upgrade_notify_upgrade_label_v2, appName);
        NotificationManager mNotificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager there is nowhere to post, so the check result is dropped.
        if (mNotificationManager == null) {
            return;
        }
        NotificationChannel channel = mNotificationManager.getNotificationChannel("account_upgrade");
        // Channel and group are created here only if missing, with the same ids and settings
        // DownloadNotifier uses, so whichever class runs first defines them.
        if (channel == null) {
            channel = new NotificationChannel("account_upgrade",
                    service.getString(R.string.ac_upgrade_notificaiton_channel_upgrade), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            if (mNotificationManager.getNotificationChannelGroup("account_group") == null) {
                mNotificationManager.createNotificationChannelGroup(new NotificationChannelGroup("account_group",
                        service.getString(R.string.ac_string_ui_heytap_id_space)));
            }
            channel.setGroup("account_group");
            mNotificationManager.createNotificationChannel(channel);
        }
        // A null version name is shown as a single space in the content text.
        Notification.Builder builder = new Notification.Builder(service, "account_upgrade")
                .setContentTitle(title)
                .setContentText(service.getString(R.string.ac_upgrade_notify_upgrade_content, (upgradeInfo.getVersionName() == null ? " " : upgradeInfo.getVersionName())));
        PackageManager packageManager = service.getApplicationContext().getPackageManager();
        // The small icon stays 0 when the package name is empty or the package lookup throws
        // NameNotFoundException.
        int smallIcon = 0;
        if (!TextUtils.isEmpty(service.getPackageName())) {
            try {
                smallIcon = packageManager.getPackageInfo(service.getPackageName(), 0).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("UpgradeMonitorService", e.getMessage());
            }
        }
        Context applicationContext = service.getApplicationContext();
        // The large icon is passed to PackageUtils.toBitmap even when loading fails and it stays
        // null.
        Drawable appIcon = null;
        try {
            appIcon = applicationContext.getApplicationInfo().loadIcon(applicationContext.getPackageManager());
        } catch (Exception e) {
            // the large icon is built from null when the app icon can't be loaded
        }
        // Auto-cancel removes the notification once the user taps it and the pending intent fires.
        builder.setSmallIcon(smallIcon)
                .setLargeIcon(PackageUtils.toBitmap(appIcon))
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setAutoCancel(true);
        final Notification notification = builder.build();
        // Any earlier upgrade notification with id 10100 is cancelled before the new one is
        // posted, so only the latest result shows.
        mNotificationManager.cancel(10100);
        mNotificationManager.notify(10100,notification);
    }

    /**
     * A failed check only logs its message; no notification is posted or cancelled.
     */
    @Override
    public void onFailure(UpgradeException e) {
        Log.e("UpgradeMonitorService", "onCheckError----------->" + e.getMessage());
    }

    /**
     * When there is no update, only a log line is written, and an existing 10100 notification is
     * left in place.
     */
    @Override
    public void onNoUpdate() {
        Log.i("UpgradeMonitorService", "onStartCheck----------->");
    }
}
