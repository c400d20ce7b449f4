/*
 * Base for services that go into the foreground as soon as they are created and leave it when
 * destroyed. Each lifecycle callback first reports itself to ServiceInjector under the same three
 * labels, then defers to the platform implementation.
 */
package com.platform.usercenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.account.support.color.preference.UCForegroundIntentService;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ServiceInjector;

@IgnoreTrace
public abstract class UCForegroundService extends Service {
    private static final String TAG = UCForegroundService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnBind("Account", "MsgBox", "UCForegroundService");
        // Returning null means a bindService call gets no binder, so only starting the service is
        // supported.
        return null;
    }

    @Override
    public void onCreate() {
        ServiceInjector.INSTANCE.injectOnCreate("Account", "MsgBox", "UCForegroundService");
        super.onCreate();
        UCForegroundIntentService.startForeGroundInternal(this);
    }

    @Override
    public void onDestroy() {
        ServiceInjector.INSTANCE.injectOnDestroy("Account", "MsgBox", "UCForegroundService");
        super.onDestroy();
        // Passing true also removes the notification shown by the foreground start in onCreate.
        stopForeground(true);
        UCLogUtil.i("service onDestroy " + getClass().getCanonicalName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceInjector.INSTANCE.injectOnStartCommand("Account", "MsgBox", "UCForegroundService");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ServiceInjector.INSTANCE.injectOnUnbind("Account", "MsgBox", "UCForegroundService");
        return super.onUnbind(intent);
    }
}
