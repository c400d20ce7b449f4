/*
 * Turns a server link payload into a LinkInfo and starts intents for links. For an account
 * payload, it walks the detail list in order and copies the first entry that canOpen accepts, or
 * returns null if none does. For a credit payload, it returns the top-level link whenever the
 * payload isn't null. The package, version and possibly the url are replaced by the first openable
 * entry of the sorted package list. canOpen lets web links and package-less links through;
 * otherwise the app must be installed with a version code at least the numeric appVersion.
 */
package com.platform.usercenter.newcommon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.components.proxy.entity.credit.LinkDataCredit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks, from a server link list, the first link that this device can open (its app installed in
 * at least the version asked for; web links always), and starts intents for links.
 */
public class LinkInfoHelp {

    public static LinkInfo getLinkInfoFromAccount(Context context, LinkDataAccount linkData) {
        if (linkData == null || linkData.linkDetail == null) {
            return null;
        }
        for (LinkDataAccount.LinkDetail detail : linkData.linkDetail) {
            if (detail == null || !canOpen(context, detail.linkType, detail.packageName, detail.appVersion)) {
                continue;
            }
            LinkInfo info = new LinkInfo();
            info.linkType = detail.linkType;
            info.linkUrl = detail.linkUrl;
            info.packageName = detail.packageName;
            info.appVersion = detail.appVersion;
            info.osVersion = detail.osVersion;
            info.enter_from = detail.enter_from;
            // downloadUrl is taken from the payload rather than the detail, so whichever detail is
            // chosen gets the same one.
            info.downloadUrl = linkData.downloadUrl;
            return info;
        }
        return null;
    }

    public static LinkInfo getLinkInfoFromCredit(Context context, LinkDataCredit linkData) {
        if (linkData == null) {
            return null;
        }
        // The top-level fields are copied without a canOpen check, so they stay when no package
        // entry qualifies.
        LinkInfo info = new LinkInfo();
        info.linkType = linkData.linkType;
        info.linkUrl = linkData.linkUrl;
        info.packageName = linkData.packageName;
        info.appName = linkData.appName;
        info.appVersion = linkData.appVersion;
        info.osVersion = linkData.osVersion;
        info.downloadUrl = linkData.downloadLink;
        if (linkData.multiplePackages != null && !linkData.multiplePackages.isEmpty()) {
            List<LinkDataCredit.PackageConfig> configs = new ArrayList<>(linkData.multiplePackages);
            // The sort uses PackageConfig's own natural order, which decides the winner when
            // several entries are openable. Sorting a copy leaves the payload's list in its order.
            Collections.sort(configs);
            for (LinkDataCredit.PackageConfig config : configs) {
                if (config != null && canOpen(context, linkData.linkType, config.packageName, config.appVersion)) {
                    info.packageName = config.packageName;
                    info.appVersion = config.appVersion;
                    // An entry without its own url keeps the top-level linkUrl.
                    if (!TextUtils.isEmpty(config.linkUrl)) {
                        info.linkUrl = config.linkUrl;
                    }
                    break;
                }
            }
        }
        return info;
    }

    public static void openIntentWithException(Context context, Intent intent, String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openInstalledApp(Context context, Intent intent, String pkgName) {
        // When nothing resolves the intent, the package's launch intent replaces it. If the
        // package has no launch intent, the original intent is started anyway.
        if (!TextUtils.isEmpty(pkgName) && intent.resolveActivity(context.getPackageManager()) == null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (launch != null) {
                intent = launch;
            }
        }
        openIntentWithException(context, intent, pkgName);
    }

    private static boolean canOpen(Context context, String linkType, String packageName, String appVersion) {
        // Web links need no app, and a link without a package has nothing to check, so both count
        // as openable without asking the PackageManager.
        if (LinkInfo.TYPE_WEBVIEW.equals(linkType) || LinkInfo.TYPE_H5.equals(linkType) || TextUtils.isEmpty(packageName)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // An empty or non-numeric appVersion accepts any installed version. For example, with
            // appVersion "500", an installed version code of 480 fails and 500 passes.
            return TextUtils.isEmpty(appVersion) || !TextUtils.isDigitsOnly(appVersion)
                    || packageInfo.getLongVersionCode() >= Long.parseLong(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
