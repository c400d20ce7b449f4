/*
 * Builds the list of package names allowed to share the account's login state, and checks one
 * package against the same rules. getSupportLoginPkgs starts with the caller's own package and
 * returns only that when the diff provider reports open-SDK mode. Otherwise it appends, in order,
 * installed entries from the built-in list, installed entries from a server config value, every
 * app with a receiver for any of three login/logout actions, and the last app that requested
 * login. isSupportLoginPkg checks one package the same way. saveCurrentUploadPackages joins the
 * list into one string and stores it through UCSPHelper.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * package信息的工具类
 */
public class PackageUtil {

    private static final String TAG = "PackageUtil";

    public static final String WHITE_PKGS_KEY = "";

    private static final String PKG_LAUNCHER = "com.android.launcher";
    private static final String PKG_CONTACTS = "com.android.contacts";

    //本地保存的白名单,且需要检查APP是否存在的包名
    public static final String[] defaultSupportPkgs = new String[]{
            "com.nearme.instant.platform",
            XORUtils.encrypt("", 8), XORUtils.encrypt("", 8),
            PKG_LAUNCHER, PKG_CONTACTS, XORUtils.encrypt("", 8),
            XORUtils.encrypt("", 8), XORUtils.encrypt("", 8),
            XORUtils.encrypt("", 8), XORUtils.encrypt("", 8),
            XORUtils.encrypt("", 8),
            XORUtils.encrypt("", 8), XORUtils.encrypt("", 8),
            XORUtils.encrypt("", 8)};
    
    /**
     * Newer logout broadcast action. Both list methods query receivers for it alongside the older
     * NotificationConstants action and the SUPPORT_LOGIN action.
     */
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "com.veldatia.action.receive.account_logout";

    private static final String PKG_OP_EU_MALL = "";
    private static final String PKG_OP_HEALTH = "";
    private static final String PKG_OP_MALL = "";
    private static final String PKG_OP_FORUMS = "";
    private static final String PKG_SOUND_RECORDER = "";
    private static final String PKG_OP_SOUND_RECORDER = "";
    private static final String PKG_OP_RCC = "";
    private static final String PKG_OP_ZEN_MODE = "";
    private static final String PKG_GALLERY3D = "";


    /**
     * Loads the launcher icon through the package's ApplicationInfo. Returns null when the package
     * is not installed; the NameNotFoundException is logged, not rethrown.
     */
    public static Drawable getPkgPackageIcon(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            return info.applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * The result is never empty, because the caller's own package is added first. The result may
     * hold duplicates if the own package also appears in the built-in list, since that step
     * doesn't check for existing entries.
     */
    public static String[] getSupportLoginPkgs(Context ctx) {
        List<String> supportPkgList = new ArrayList<>();
        //add self
        supportPkgList.add(ctx.getApplicationContext().getPackageName());

        // Stays false if the component lookup or the isOpenSdk call throws, because the exception
        // is swallowed. In that case the full list is built.
        boolean isOpenSdk = false;

        try {
            //本地是否判断
            IDiffProvider iDiffProvider = HtClient.get().getComponentService().getProvider(IDiffProvider.class);
            isOpenSdk = iDiffProvider.isOpenSdk();
        } catch (Exception ignore) {
        }

        // Open-SDK mode returns only the caller's package and skips every package-manager query
        // below.
        if (isOpenSdk) {
            return supportPkgList.toArray(new String[supportPkgList.size()]);
        }

        PackageManager pm = ctx.getPackageManager();

        //检查默认情况下白名单中是否有是本地存在的app
        for (int i = 0; i < defaultSupportPkgs.length; i++) {
            String pkg = defaultSupportPkgs[i];
            try {
                // getPackageInfo throws NameNotFoundException for a package that isn't installed.
                // Only installed entries are therefore added, and each missing one is logged.
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                if (packageInfo != null) {
                    supportPkgList.add(defaultSupportPkgs[i]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                UCLogUtil.e(TAG, e);
            }
        }

        //检查线上请求返回的app是否存在
        String[] serverPkgs = AccountConfigManagerUtil.getValue("", "").split("");

        // Server entries already in the list are skipped before the installation check. This
        // avoids a second package-manager lookup and a duplicate entry.
        for (int i = 0; i < serverPkgs.length; i++) {
            String pkg = serverPkgs[i];
            if (!supportPkgList.contains(pkg)) {
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                    if (packageInfo != null) {
                        supportPkgList.add(serverPkgs[i]);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    UCLogUtil.e(TAG, e);
                }
            }
        }

        // Receivers from all three actions are pooled into one list. An app that registers for
        // several actions appears several times here, which is why the contains check below is
        // needed.
        List<ResolveInfo> supportLogoutAppList = new ArrayList<>();

        //使用老版本的BroadcastReceiver
        supportLogoutAppList.addAll(pm.queryBroadcastReceivers(
                new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT), 0));

        //增加新版本的退出登录广播
        supportLogoutAppList.addAll(pm.queryBroadcastReceivers(
                new Intent(ACTION_RECEIVE_ACCOUNT_LOGOUT), 0));

        //增加支持感知登录的应用
        supportLogoutAppList.addAll(pm.queryBroadcastReceivers(
                new Intent("com.veldatia.action.receiver.SUPPORT_LOGIN"), 0));

        if (!Lists.isNullOrEmpty(supportLogoutAppList)) {
            for (int i = 0; i < supportLogoutAppList.size(); i++) {
                // The package is taken from each receiver's activityInfo. Several receivers in one
                // app all map to the same name.
                String supportLogPkg = supportLogoutAppList.get(i).activityInfo.packageName;
                if (!supportPkgList.contains(supportLogPkg)) {
                    supportPkgList.add(supportLogPkg);
                }
            }
        }

        //加入客户端最后一个申请登录的app
        AppInfo appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // The last requesting app is added without any installation check. It is skipped when the
        // app is null, has an empty package name, or is already listed.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
            if (!supportPkgList.contains(appInfo.packageName)) {
                supportPkgList.add(appInfo.packageName);
            }
        }

        // Final order: own package, built-in entries, server entries, receiver apps, last
        // requester.
        return supportPkgList.toArray(new String[supportPkgList.size()]);
    }

    /**
     * 是否支持感知登录的应用，判断一个应用
     *
     * @param ctx 上下文
     * @param pkg 包名
     */
    public static boolean isSupportLoginPkg(Context ctx, String pkg) {
        // A built-in entry matches at once, even if that app isn't installed. getSupportLoginPkgs,
        // by contrast, does check installation.
        for (String defaultSupportPkg : defaultSupportPkgs) {
            if (defaultSupportPkg.equals(pkg)) {
                return true;
            }
        }

        PackageManager pm = ctx.getPackageManager();

        // setPackage limits each query to receivers inside pkg. The method returns true when pkg
        // declares a receiver for at least one of the three actions.
        List<ResolveInfo> supportLogoutAppList = new ArrayList<>();
        //使用老版本的BroadcastReceiver
        supportLogoutAppList.addAll(pm.queryBroadcastReceivers(
                new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT).setPackage(pkg), 0));

        //增加新版本的退出登录广播
        supportLogoutAppList.addAll(pm.queryBroadcastReceivers(
                new Intent(ACTION_RECEIVE_ACCOUNT_LOGOUT).setPackage(pkg), 0));

        //增加支持感知登录的应用
        supportLogoutAppList.addAll(pm.queryBroadcastReceivers(
                new Intent("com.veldatia.action.receiver.SUPPORT_LOGIN").setPackage(pkg), 0));

        return !Lists.isNullOrEmpty(supportLogoutAppList);
    }

    /**
     * 每刷新一次二级令牌，则存一下该次刷新的白名单和当前的时间
     */
    public static void saveCurrentUploadPackages() {

        // Reads BaseApp.mContext, so the application context must be set before this runs.
        String[] packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
        if (packages.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < packages.length; i++) {
                sb.append(packages[i]);
                // The separator goes between entries only, not after the last one.
                if (i != packages.length - 1) {
                    sb.append("");
                }
            }
            // Stores the joined list through UCSPHelper, whose setter is named for the last
            // secondary-token refresh and its date.
            UCSPHelper.setLastRefreshSecondaryTokenPackageAndDate(BaseApp.mContext, sb.toString());
        }
    }

}
