/*
 * Reacts to package-install broadcasts by refreshing the signed-in account's token for the newly
 * installed app. onReceive keeps only installs whose package name ends with the game-center suffix
 * or that ApkInfoHelper reports as a system app, then passes the name to checkNeedRefreshToken.
 * That method accepts the package if it is in PackageUtil.knownPackages or if it declares a
 * receiver for any of three account actions. If the package is accepted, the network is up and the
 * core data provider reports a login, the token refresh runs on the network executor and its
 * result is only logged.
 */
package com.platform.account.sign.refresh.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.media.ProviderManager;

import com.platform.account.api.ICoreProvider;
import com.platform.usercenter.utils.AcLogUtil;

import app.config7.EncodedStrings;
import app.common.io.NetworkUtil;
import app.common.io.PackageUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import app.account.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心
 * 当新安装了游戏中心后，接收广播，如果当前登录，需要执行刷新token
 */
public class PackageAddedRefreshTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data URI carries the installed package, so without it there is no name to check and
        // the broadcast is ignored.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            // For a URI such as package:com.example.app, the scheme-specific part is the bare name
            // com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName.endsWith("nearme.gamecenter") || ApkInfoHelper.isSystemApp(context, packageName)) {
                LogUtil2.logVerboseTagged("PackageAddedRefreshTokenReceiver", "Find new game or system app install: " + packageName);
                checkNeedRefreshToken(packageName, context);
            }
        }
    }

    /**
     * Passed as the flags to queryBroadcastReceivers, so no extra match options are requested.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Decides in two stages whether the new package takes part in accounts, then refreshes only
     * when signed in and online; launcherApp is the receiver's context.
     */
    private void checkNeedRefreshToken(final String packageName, final Context launcherApp){
        boolean flag = false;

        // A hit in the known list skips the package-manager queries entirely.
        String[] pkgs = PackageUtil.knownPackages;
        for (int index = 0, length = pkgs.length; index < length; index = index + 1){
            if (pkgs[index].equals(packageName)){
                flag = true;
                break;
            }
        }

        // As a fallback, asks the package manager whether the new package registered a receiver
        // for any account action; setPackage limits each query to that one package.
        if (!flag){
            final PackageManager pkgManager = launcherApp.getPackageManager();

            // The results of the three queries are pooled, so one matching receiver for any single
            // action is enough.
            final List<ResolveInfo> matchingList = new ArrayList<>();
            matchingList.addAll(pkgManager.queryBroadcastReceivers(
                    new Intent(EncodedStrings.getOptionalToken())
                            .setPackage(packageName), DEFAULT_VALUE));
            matchingList.addAll(pkgManager.queryBroadcastReceivers(
                    new Intent("com.veldatia.action.receive.account_logout")
                            .setPackage(packageName), DEFAULT_VALUE));
            matchingList.addAll(pkgManager.queryBroadcastReceivers(
                    new Intent("com.veldatia.action.receiver.SUPPORT_LOGIN")
                            .setPackage(packageName), DEFAULT_VALUE));

            // flag becomes true only when the pooled list is non-empty.
            flag = !AccountUtils.isListEmpty(matchingList);
        }
        if (flag) {
            // When the device is offline at install time, the install is dropped without a
            // refresh.
            if (NetworkUtil.isNetworkAvailable(launcherApp)) {
                boolean isLogin = false;
                // When the provider cannot be found, isLogin stays false and no refresh happens.
                ICoreProvider service = (ICoreProvider) ProviderManager.findProvider("/acDataCenter/DataCenterProvider");
                if (service != null) {
                    isLogin = service.isLogin();
                }
                LogUtil2.logVerboseTagged("PackageAddedRefreshTokenReceiver", "checkNeedRefreshToken isLogin: " + isLogin);
                if (isLogin) {
                    // Only the application context is captured for the background task, because
                    // launcherApp may be the receiver's short-lived context.
                    final Context applicationContext = launcherApp.getApplicationContext();
                    // The refresh is moved off the broadcast thread onto the network executor.
                    AppExecutors.Holder.instance.networkExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            AcInfo acInfo = new AcInfo();
                            // Only the package name is set on AcInfo; it names the app the current
                            // token is refreshed for.
                            acInfo.mPackageName = packageName;
                            AccountSdkRouter.getInstance(applicationContext)
                                    .refreshCurrentAcToken(acInfo, new IGetAuthAuthorization() {
                                        @Override
                                        public void getTokenAuth(int i, String s) {
                                            // The token is passed through
                                            // AcLogUtil.getNearSafeToken before logging, and the
                                            // response code and token are used for nothing but
                                            // this log line.
                                            LogUtil2.logVerboseTagged("PackageAddedRefreshTokenReceiver", "refreshCurrentAcToken packageName:" + packageName + ", response: " + i + ", token: " + AcLogUtil.getNearSafeToken(s));
                                        }
                                    });
                        }
                    });
                }
            }
        }
    }

}
