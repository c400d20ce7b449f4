/*
 * Runs as a foreground service whose notification opens an activity in this package, and registers
 * a `DeepLinkReceiver` while it lives. `onCreate` picks the activity action by region and the
 * broadcast action by build type, posts the notification, and then registers the receiver.
 * `onStartCommand` keeps the latest `extra_url` extra in `deepLinkUrl`. `onDestroy` removes the
 * notification and unregisters the receiver. Binding is not supported, and a foreground timeout
 * makes the service stop itself.
 */
package com.platform.account.deeplink.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ixlalor.account.R;

import app.config7.EncodedStrings;
import app.common.io.DeviceInfo2;
import app.env.PackageUtils;
import logging.LogUtil;
import app.notification.NotificationHelper;
import deeplink.receiver.DeepLinkReceiver;

public class AccountDeepLinkService extends Service {

    public BroadcastReceiver receiver;
    public String deepLinkUrl;
    public String defaultText = "";

    public AccountDeepLinkService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent deepLinkAndPlanIntent = new Intent();
        // Restricting the intent to this package keeps the notification tap from resolving to
        // another app's activity.
        deepLinkAndPlanIntent.setPackage(getPackageName());
        if (DeviceInfo2.isOverseas()) {
            deepLinkAndPlanIntent.setAction(EncodedStrings.decodeString(""));
        } else {
            String appVipAction = "com.veldatia.action.activity.vip_main";
            deepLinkAndPlanIntent.setAction(appVipAction);
        }

        // `FLAG_CANCEL_CURRENT` replaces any earlier pending intent with request code 100.
        // `FLAG_IMMUTABLE` stops senders from altering the wrapped intent, and newer Android
        // versions require an explicit mutability flag.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivities(this, 100, new Intent[]{deepLinkAndPlanIntent}, flags);


        // channel
        Notification.Builder notificationBuilder = NotificationHelper.createBuilder(this, "account_importance_high")
                .setContentTitle(getString(R.string.ac_string_common_application_on_going, PackageUtils.getAppLabel(this, getPackageName())))
                .setContentIntent(pendingIntent);
        // On Android 8 and later, a notification can only be posted once its channel exists, so
        // the channel is created before `startForeground`.
        NotificationHelper.createChannel(this, notificationBuilder);
        try {
            // A failure here is only logged; the service keeps running and still registers the
            // receiver below.
            startForeground(4096, notificationBuilder.build());
        } catch (Exception e) {
            LogUtil.logWarning("NotificationHelper", e.getMessage());
        }
        // receiver
        if (receiver == null) {
            receiver = new DeepLinkReceiver(this);
        }

        // filter
        String action;
        if (PackageUtils.isBrandBuild()) {
            action = EncodedStrings.decodeString("");
        } else {
            action = "com.veldatia.action.receiver.account_login";
        }
        IntentFilter intentFilter = new IntentFilter(action);
        // `RECEIVER_NOT_EXPORTED` stops other apps from delivering this broadcast to the receiver.
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing `true` also removes the notification shown by `startForeground`.
        stopForeground(true);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // Each start overwrites the stored URL. If the system restarts the service with a
                // null intent, the previous value is kept.
                deepLinkUrl = intent.getStringExtra("extra_url");
            }
        } catch (Exception e) {
            LogUtil.logException("DeepLinkService", e);
        }
        // Uses `Service`'s default start mode rather than choosing one here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTimeout(int startId) {
        super.onTimeout(startId);
        LogUtil.logAsync("DeepLinkService", "onTimeout");
        // The service stops itself once the system signals that its foreground time limit has been
        // reached.
        stopSelf();
    }
}
