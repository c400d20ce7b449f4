/*
 * Base IntentService that puts itself in the foreground as soon as it is created and removes the
 * notification when destroyed. startForeGroundInternal builds a notification channel, then a
 * PendingIntent that opens an activity in this app, then the ongoing notification, and finally
 * calls startForeground. It is static and accepts any Service. Each lifecycle callback reports to
 * ServiceInjector before it delegates to IntentService, which runs queued intents on its worker
 * thread.
 */
package com.platform.usercenter.account.support.color.preference;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.util.CommonBusinessConstants;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ServiceInjector;

@IgnoreTrace
public abstract class UCForegroundIntentService extends IntentService {
    public static final String FOREGROUND_NOTIFICATION_ID = "UC Foreground Service";
    /**
     * Fixed notification id used by every subclass and by any service passed to
     * startForeGroundInternal.
     */
    public static final int NOTIFY_FOREGROUND_ID = 0x00001000;
    private static final String TAG = "UCForegroundIntentService";

    public UCForegroundIntentService(String name) {
        super(name);
    }

    @SuppressLint("NewApi")
    public static void startForeGroundInternal(Service service) {
        // Below Android O there is no notification channel API, so the service simply stays in the
        // background.
        if (!Version.hasO()) {
            UCLogUtil.d(TAG, "UCForegroundIntentService !versionVersion.hasQ return");
            return;
        }

        String appName = ApkInfoHelper.getAppName(service, service.getPackageName());
        // The channel id is the constant string and its visible name is the app name; creating a
        // channel whose id already exists only updates it, so repeated starts do not add channels.
        NotificationChannel mChannel =
                new NotificationChannel(FOREGROUND_NOTIFICATION_ID, appName,
                        NotificationManager.IMPORTANCE_HIGH);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(mChannel);

        Intent intent = new Intent();
        intent.setPackage(service.getPackageName());
        // The action depends on the runtime environment flag, and the package restriction means
        // only activities of this app can resolve the intent.
        if (UCRuntimeEnvironment.sIsExp) {
            intent.setAction(CommonBusinessConstants.ACTION_USERCENTER_FUC_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.vip_main");
        }
        PendingIntent contentIntent;
        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
        // there; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 100.
        if (Version.hasS()) {
            contentIntent = PendingIntent.getActivities(service, 100, new Intent[]{intent},
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivities(service, 100, new Intent[]{intent},
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification.Builder builder =
                new Notification.Builder(service, FOREGROUND_NOTIFICATION_ID)
                        .setContentTitle(service.getString(R.string.ac_application_on_going,
                                ApkInfoHelper.getAppName(service, service.getPackageName())))
                        .setSmallIcon(R.drawable.ic_launcher_nearme_usercenter)
                        .setContentIntent(contentIntent)
                        .setChannelId(FOREGROUND_NOTIFICATION_ID);
        Notification notification = builder.build();
        // A failed startForeground is logged and swallowed, leaving the service running without a
        // foreground notification.
        try {
            service.startForeground(NOTIFY_FOREGROUND_ID, notification);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "Common",
                "UCForegroundIntentService");
        super.onCreate();
        // Called right after super.onCreate so the service enters the foreground before any intent
        // is handled.
        startForeGroundInternal(this);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "Common",
                "UCForegroundIntentService");
        super.onDestroy();
        // true removes the notification along with the foreground state.
        stopForeground(true);
    }

    public static void startService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "Common",
                "UCForegroundIntentService");
        // Binding is not supported; returning null tells the system that clients cannot bind.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "Common",
                "UCForegroundIntentService");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "Common",
                "UCForegroundIntentService");
        return super.onUnbind(intent);
    }
}
