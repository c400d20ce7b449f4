/*
 * Holds one server link and opens it. open() sends WEBVIEW and H5 links (an exact, case-sensitive
 * match) to the in-app browser route with the url as extra_url. Every other type is parsed as an
 * intent: URI and started. Before parsing, if the named app is installed but disabled, the call is
 * diverted to a prompt that leads to that app's settings page. The two nested builders fill the
 * same fields under different setter names and hand out the object they filled.
 */
package com.platform.usercenter.newcommon.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.data.R;

import java.io.Serializable;
import java.net.URISyntaxException;

/**
 * One link of the server's link lists: a web page ("WEBVIEW"/"H5") shown in the in-app browser, or
 * an intent: URI ("NATIVE" and the rest) started in the app that packageName names.
 */
public class LinkInfo implements Serializable {

    public static final String TYPE_WEBVIEW = "WEBVIEW";
    public static final String TYPE_H5 = "H5";
    /**
     * INSTANT is compared ignoring case in isTypeInstant. open() has no branch for it, so an
     * instant link goes down the intent path.
     */
    public static final String TYPE_INSTANT = "INSTANT";

    public String linkType;
    public String linkUrl;
    public String packageName;
    public String appVersion;
    public String osVersion;
    public String appName;
    public String enter_from;
    public String downloadUrl;
    public String callType;
    public String trackId;
    /** The scene an instant-app link is opened from, set by the caller before open. */
    public String instantScence;

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isTypeInstant() {
        return TYPE_INSTANT.equalsIgnoreCase(linkType);
    }

    public void setInstantScence(String instantScence) {
        this.instantScence = instantScence;
    }

    public void open(Context context) {
        if (context == null) {
            return;
        }
        if (TYPE_WEBVIEW.equals(linkType) || TYPE_H5.equals(linkType)) {
            openH5(context);
            return;
        }
        // A package that isn't installed counts as not disabled, so such a link falls through to
        // the intent path below.
        if (!TextUtils.isEmpty(packageName) && isDisabled(context, packageName)) {
            createSwitchDialog(context, packageName);
            return;
        }
        Intent intent;
        try {
            // A malformed URI reaches the caller as an IllegalArgumentException wrapping the parse
            // error.
            intent = Intent.parseUri(linkUrl, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        // With component and selector cleared, the target is resolved from the URI's action, data
        // and the package set below, so the URI itself can't pick a specific class.
        intent.setComponent(null);
        intent.setSelector(null);
        if (!TextUtils.isEmpty(packageName)) {
            // With a package set, only that app's activities can match; without one, any app may
            // answer the intent.
            intent.setPackage(packageName);
        }
        if (!TextUtils.isEmpty(enter_from)) {
            intent.putExtra("enter_from", enter_from);
        }
        // Starting an activity from a context that isn't an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no activity matches, startActivity throws ActivityNotFoundException, and this method
        // doesn't catch it.
        context.startActivity(intent);
    }

    protected void openH5(Context mContext) {
        // The browser route receives only the url; enter_from and the other fields are not passed
        // on.
        ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", linkUrl).navigation(mContext);
    }

    protected void createSwitchDialog(Context mContext, final String packageName) {
        // A dialog needs an Activity window, so other contexts skip the prompt and open the
        // settings page directly.
        if (!(mContext instanceof Activity)) {
            gotoAppDetailIntent(mContext, packageName);
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.uc_base_link_app_disabled)
                .setPositiveButton(R.string.uc_base_link_app_enable, (dialog, which) -> {
                    gotoAppDetailIntent(mContext, packageName);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    protected void gotoAppDetailIntent(Context mContext, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: data URI tells the settings screen which app's details page to open, where
        // the user can enable the app again.
        intent.setData(Uri.parse("package:" + packageName));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private static boolean isDisabled(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // NameNotFoundException means the package isn't installed, and that is reported as not
            // disabled.
            return !info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The message box's operate is the link's url.
     * Two spellings of one builder are called: setType/setPackage/setOperate and linkType/linkUrl.
     */
    public static class Builder {
        /**
         * build() returns this same instance, so setter calls made after build() still change the
         * LinkInfo already returned.
         */
        private final LinkInfo info = new LinkInfo();

        public Builder setOperate(String operate) {
            info.linkUrl = operate;
            return this;
        }

        public Builder setPackage(String packageName) {
            info.packageName = packageName;
            return this;
        }

        public Builder setType(String linkType) {
            info.linkType = linkType;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            info.osVersion = osVersion;
            return this;
        }

        public Builder linkType(String linkType) {
            info.linkType = linkType;
            return this;
        }

        public Builder linkUrl(String linkUrl) {
            info.linkUrl = linkUrl;
            return this;
        }

        public LinkInfo build() {
            return info;
        }
    }

    /**
     * Works like Builder but with more spellings. Three pairs write the same field: operate and
     * setLinkUrl, linkPackageName and setPackageName, and linkType and setLinkType.
     */
    public static class LinkInfoBuilder {
        private final LinkInfo info = new LinkInfo();

        public LinkInfoBuilder operate(String operate) {
            info.linkUrl = operate;
            return this;
        }

        public LinkInfoBuilder linkPackageName(String packageName) {
            info.packageName = packageName;
            return this;
        }

        public LinkInfoBuilder linkType(String linkType) {
            info.linkType = linkType;
            return this;
        }

        public LinkInfoBuilder appVersion(String appVersion) {
            info.appVersion = appVersion;
            return this;
        }

        public LinkInfoBuilder osVersion(String osVersion) {
            info.osVersion = osVersion;
            return this;
        }

        public LinkInfoBuilder setPackageName(String packageName) {
            info.packageName = packageName;
            return this;
        }

        public LinkInfoBuilder setLinkUrl(String linkUrl) {
            info.linkUrl = linkUrl;
            return this;
        }

        public LinkInfoBuilder setLinkType(String linkType) {
            info.linkType = linkType;
            return this;
        }

        public LinkInfo build() {
            return info;
        }
    }
}
