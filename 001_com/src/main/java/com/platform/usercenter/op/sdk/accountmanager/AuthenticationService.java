/*
 * Hosts the account authenticator and hands its binder to clients that bind. When the service is
 * started rather than bound, it removes the stored accounts. That happens only on API 26 or later,
 * only for a caller package the helper accepts, and only for one decoded action. After being
 * killed, the service asks to be restarted.
 */
package com.platform.usercenter.op.sdk.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import account.authenticator.AccountAuthenticator;
import com.platform.usercenter.BaseApplication;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * @Description 帐号认证服务
 */
public class AuthenticationService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        UCLogUtil.d("AuthenticationService", "OP Account Authentication Service started.");
        // Built once in onCreate, which runs before onBind, so onBind can return its binder
        // without a null check.
        authenticator = new AccountAuthenticator(this, (BaseApplication) getApplication());
    }

    @Override
    public void onDestroy() {
        UCLogUtil.d("AuthenticationService", "OP Account Authentication Service stopped.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        UCLogUtil.d("AuthenticationService", "getBinder()...  returning the AccountAuthenticator binder for intent " + intent);
        return authenticator.getIBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UCLogUtil.d("AuthenticationService", "onStartCommand");
        // The caller's package name is resolved from the calling uid and must pass isOpPackage
        // before any account is removed.
        String caller = getPackageManager().getNameForUid(Binder.getCallingUid());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AccountManagerHelper.isOpPackage(caller)
                && intent != null
                && AppBrandHelper.decode("kge&gfmxd}{&ikkg}f|&i}|`mf|aki|agf&niad}zm").equals(intent.getAction())) {
            removeAllAccounts((BaseApplication) getApplication());
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which the null check above handles.
        return Service.START_STICKY;
    }

    public static void removeAllAccounts(BaseApplication application) {
        UCLogUtil.d("AuthenticationService", "removeAllOPAccount");
        // The false flag is passed through unchanged; what it controls is decided inside the
        // helper.
        AccountManagerHelper.removeAllOPAccount(false);
    }

}
