/*
 * Base for intent services that make themselves foreground services as soon as they are created.
 * onCreate logs the concrete class name and calls the static helper, which creates a notification
 * channel, builds a notification whose tap opens an activity action inside this app's package, and
 * calls startForeground. onDestroy removes that foreground state and its notification before
 * logging. Subclasses pass the worker thread name through the constructor and do their work in
 * IntentService's abstract onHandleIntent.
 */
package com.platform.usercenter.support;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.webview.WebActions;
import com.platform.usercenter.utils.ActivityManager;

public abstract class UCForegroundIntentService extends IntentService {
    public UCForegroundIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UCLogUtil.i("UCForegroundServiceHelp", "service onCreate " + this.getClass().getCanonicalName());
        startForeGroundInternal(this);
    }

    /**
     * Static so other Service subclasses can reuse it. It only acts when Version.hasO() is true
     * and the app is not in the foreground; otherwise the service stays a plain background
     * service.
     */
    public static void startForeGroundInternal(Service service) {
        // The foreground state is read and logged before the version test, so the log line appears
        // on every version.
        boolean forgroundApp = ActivityManager.isForgroundApp();
        UCLogUtil.i("UCForegroundServiceHelp", "service startForeGroundInternal " + forgroundApp);
        if (Version.hasO()) {
            if (!forgroundApp) {
                // One id names the channel, is given to the builder and is passed to setChannelId,
                // so the notification is posted to this channel; creating a channel whose id
                // already exists does not add a second one.
                String id = "UC Foreground Service";
                NotificationChannel notificationChannel =
                        new NotificationChannel(id, BaseApp.mContext.getString(R.string.app_name_space), NotificationManager.IMPORTANCE_HIGH);
                NotificationManager systemService = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                systemService.createNotificationChannel(notificationChannel);
                // The tap intent is tied to this app's package by setPackage. Debug builds use
                // WebActions.ACTION_VIP_MAIN as the action, and other builds use a literal action
                // string.
                Intent notificationIntent = new Intent();
                notificationIntent.setPackage(service.getPackageName());
                if (AppConfig.debugMode) {
                    notificationIntent.setAction(WebActions.ACTION_VIP_MAIN);
                } else {
                    notificationIntent.setAction("com.veldatia.action.activity.vip_main");
                }
                // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 100
                // before creating this one, so the tap target always matches the current debugMode
                // choice.
                Notification notification = new Notification.Builder(service, id)
                        .setContentTitle(service.getString(R.string.application_on_going, service.getString(R.string.app_name_space)))
                        .setSmallIcon(R.drawable.ic_launcher_nearme_usercenter)
                        .setContentIntent(PendingIntent.getActivities(service, 100, new Intent[]{notificationIntent},
                                PendingIntent.FLAG_CANCEL_CURRENT))
                        .setChannelId(id)
                        .build();
                // Any exception from startForeground is printed and swallowed, so onCreate still
                // completes and the service runs as a background service.
                try {
                    service.startForeground(0x1000, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification. This runs on every destroy, whether or not
        // the helper promoted the service.
        stopForeground(true);
        UCLogUtil.i("UCForegroundServiceHelp", "service onDestroy " + this.getClass().getCanonicalName());
    }
}
