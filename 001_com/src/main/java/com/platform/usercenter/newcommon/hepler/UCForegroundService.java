/*
 * Base for services that offer no binder: onCreate passes the service to
 * UCForegroundIntentService.startForeGroundInternal, onBind returns null, and onDestroy calls
 * stopForeground(true), which also removes the notification, and then logs the concrete subclass
 * name.
 */
package com.platform.usercenter.newcommon.hepler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.UCForegroundIntentService;

public abstract class UCForegroundService extends Service {
    private static final String TAG = "UCForegroundService";

    @Override
    public void onCreate() {
        super.onCreate();
        UCForegroundIntentService.startForeGroundInternal(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        UCLogUtil.i("UCForegroundServiceHelp", "service onDestroy " + this.getClass().getCanonicalName());
    }
}
