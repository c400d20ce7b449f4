/*
 * A bound service that hands the system its account authenticator's binder. The authenticator is
 * created in onCreate, which runs before onBind, so onBind returns its binder directly. A plain
 * start only logs and returns START_STICKY, asking to be restarted if killed.
 */
package com.platform.account.op.sdk.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import account.nearlog.LogUtil2;

import account.authenticator.AccountAuthenticator;

/**
 * - A bound Service that instantiates the authenticator
 * when started.
 */
public class AuthenticationService extends Service {

    public AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this,this.getApplication());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil2.logInfoTagged("AuthenticationService", "onStartCommand");
        return START_STICKY;
    }



}
