/*
 * Sends the user to an app store page. It first asks the package manager which activity handles a
 * market details URI for this app. When none does, it tries the com.android.vending package.
 * Otherwise it opens a market URI for the requested package, pinned to the resolved store when
 * that store is installed and enabled. Activity starts go through IPCInjector instead of calling
 * the Activity directly.
 */
package com.platform.usercenter.upgrade.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.List;

@IgnoreTrace
public class UpgradeUtils {
    private static final String TAG = "UpgradeUtils";

    /**
     * Request code passed to startActivityForResult when the store page is opened.
     */
    private static final int RESULT_CODE = 0;

    /**
     * Returns resolvePackageName of the first activity that matches a market details URI for this
     * app, or null when nothing matches; jumpToMarket treats null as having no usable store.
     */
    public static String getOppoStorePackage(Context context) {

        String appStoreUri = "market://details?id=" + context.getPackageName() + "&atd=true";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUri));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            return list.get(0).resolvePackageName;

        } else {
            return null;
        }
    }

    /**
     * Opens this app's own details page in the com.android.vending package; it returns false,
     * after logging, only if building or starting the intent throws.
     */
    private static boolean jumpToGoogleMarket(Activity activity) {
        try {
            Intent googleIntent = new Intent(Intent.ACTION_VIEW);
            googleIntent.setPackage("com.android.vending");
            googleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            googleIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            IPCInjector.injectStartActivity(activity, googleIntent, "Account", "Common", "UpgradeUtils", "startActivity", false);
            return true;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    public static void jumpToMarket(@NonNull Activity activity, String appPackage) {

        // With a null store the Google Play route is tried first; if that start fails, the flow
        // goes on with an unpinned market intent.
        String pkg = getOppoStorePackage(activity);
        if (pkg == null) {
            if (jumpToGoogleMarket(activity)) {
                return;
            }
        }
        Uri uri = Uri.parse("market://details?id=" + appPackage + "&caller=" + activity.getPackageName() + "&atd=true");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager manager = activity.getPackageManager();
        // 应用商店已安装且可用时, 指定由其打开

        try {
            // A package that is not installed makes getPackageInfo throw; the exception is logged
            // and the intent stays unpinned, so any handler of the market URI may open it.
            PackageInfo info = manager.getPackageInfo(pkg, 0);
            if (info != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                if (applicationInfo != null && applicationInfo.enabled) {
                    goToMarket.setPackage(pkg);
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        IPCInjector.injectStartActivityResult(activity, goToMarket, RESULT_CODE, "Account", "Common", "UpgradeUtils", "startActivityForResult", false);
    }
}
