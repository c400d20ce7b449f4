/*
 * Hosts Authenticator as a bound service: onCreate builds one instance, and onBind hands out its
 * binder to callers such as the system account manager.
 */
package com.heytap.usercenter.op.sdk.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.tools.log.UCLogUtil;

public class AuthenticationService extends Service {
    private static final String TAG = "AuthenticationService";

    private static final boolean DBG_ACCOUNT = false;
    private Authenticator mAuthenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this, getApplication());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UCLogUtil.i(TAG, "onStartCommand");
        // START_STICKY asks the system to recreate the service if it is killed after being
        // started.
        return START_STICKY;
    }
}
