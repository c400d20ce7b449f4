/*
 * Listens for package-install broadcasts and refreshes the login token when the installed package
 * matters to login. onReceive acts only when the new package name ends with the game-center suffix
 * or is a system app. It then calls checkNeedRefreshToken, which requires that the package
 * supports login, that the network is connected and that an account exists before calling
 * RefreshToken with reason "package_install". Each register call creates and registers a new
 * receiver instance, so repeated calls would react to one install more than once.
 */
package com.platform.usercenter.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.RefreshToken;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.utils.PackageUtil;

@IgnoreTrace
public class PackageAddedRefreshTokenReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageAddedRefreshTokenReceiver";
    private static final String GAME_CENTER_SUFFIX = "nearme.gamecenter";

    /**
     * Returns quietly at the first check that fails. isLogin stays false when ARouter yields no
     * provider, so no refresh happens in that case.
     */
    private void checkNeedRefreshToken(Context context, String pkgName) {
        // 判断当前新安装的app是否是支持登录的包
        if (!PackageUtil.isSupportLoginPkg(context, pkgName)) {
            return;
        }
        // 判断当前是否有网络链接，若无，则不进行刷新
        if (!NetInfoHelper.isConnectNet(context)) {
            return;
        }

        // 已登录时触发刷新Token
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "PackageAddedRefreshTokenReceiver", false);
        // The cast comes after navigation and the injector call; a provider of another type would
        // throw ClassCastException here.
        IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) provider;
        boolean isLogin = false;
        if (iAccountCoreProvider != null) {
            isLogin = iAccountCoreProvider.checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(isLogin, "Account", "Diff_Ui", "PackageAddedRefreshTokenReceiver", "IAccountCoreProvider", "checkHasAccount", false);
        }
        UCLogUtil.i(TAG, "checkNeedRefreshToken isLogin: " + isLogin);
        if (isLogin) {
            RefreshToken.refresh(false, "package_install");
        }
    }

    public static void register(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        UCLogUtil.i(TAG, "register, SDK ver: " + sdk);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED intents carry a "package:" URI, and a filter with an action but no
        // data scheme would not match them.
        filter.addDataScheme("package");
        // On API 33 and above, the overload that takes an export flag is used, and the receiver is
        // marked exported.
        if (sdk >= 33) {
            context.registerReceiver(new PackageAddedRefreshTokenReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new PackageAddedRefreshTokenReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Diff_Ui", "PackageAddedRefreshTokenReceiver", intent);
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        // Without this check, the getData() call below would throw on an intent that has no
        // package URI.
        if (intent.getData() == null) {
            return;
        }
        // For data "package:com.example.app", getSchemeSpecificPart returns "com.example.app".
        String newPackageName = intent.getData().getSchemeSpecificPart();

        // 判断安装的是否是游戏中心包 或 安装的是否是系统包
        if (newPackageName.endsWith(GAME_CENTER_SUFFIX)
                || ApkInfoHelper.isSystemApp(context, newPackageName)) {
            UCLogUtil.d(TAG, "Find new game or system app install: " + newPackageName);
            checkNeedRefreshToken(context, newPackageName);
        }
    }
}
