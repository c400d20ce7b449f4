/*
 * Describes the app that started an account flow: a BizAppInfo with package, version, biz id, key
 * and trace id, plus a separate mutable appTraceId. It can be built directly, taken from an
 * activity that implements SourceInfoProvider, or parsed from the JSON in an intent's
 * extra_source_info string. When neither supplies one, it falls back to an unknown source.
 */
package com.platform.account.base.data;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.callback2.SourceInfoProvider;

import app.env.PackageUtils;

import account.nearlog.LogUtil2;

import app.util4.JsonUtils;

/**
 * The {@link AcSourceInfo} holds the source app's information.
 */

@Keep
public class AcSourceInfo {
    private static final String TAG = "AcSourceInfo";
    /**
     * Every getter except getAppTraceId reads through this object, so constructing with a null
     * BizAppInfo makes them throw NullPointerException.
     */
    private final BizAppInfo bizAppInfo;
    private String appTraceId;

    /**
     * sdkType and sdkVersionName stay null with this constructor.
     */
    public AcSourceInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId) {
        bizAppInfo = new BizAppInfo(packageName, appVersion, bizAppId, bizAppKey, bizTraceId);
    }

    public AcSourceInfo(BizAppInfo bizAppInfo) {
        this.bizAppInfo = bizAppInfo;
    }

    public AcSourceInfo(BizAppInfo bizAppInfo, String appTraceId) {
        this.bizAppInfo = bizAppInfo;
        this.appTraceId = appTraceId;
    }

    public static AcSourceInfo getByActivity(Activity activity) {
        if (activity instanceof SourceInfoProvider) {
            return ((SourceInfoProvider) activity).getSourceInfo();
        }
        // This fallback comes from PackageUtils, not from getUnknownSource below.
        return PackageUtils.getUnknownSource();
    }

    public static AcSourceInfo getUnknownSource() {
        // All five fields are empty strings rather than null.
        return new AcSourceInfo("", "", "", "", "");
    }

    public static AcSourceInfo parseByIntent(Intent intent) {
        LogUtil2.logInfoTagged(TAG, "parseByIntent");
        AcSourceInfo acSourceInfo = PackageUtils.getUnknownSource();
        String appInfoExtra = intent.getStringExtra("extra_source_info");
        // Both a missing extra and an empty string end here with the fallback; a null intent
        // throws instead.
        if (TextUtils.isEmpty(appInfoExtra)) {
            LogUtil2.logAsync(TAG, "appInfoExtra is empty");
            return acSourceInfo;
        }
        AcSourceInfo temp = JsonUtils.stringToClass(appInfoExtra, AcSourceInfo.class);
        // A null parse result keeps the fallback instead of replacing it with null.
        if (temp == null) {
            LogUtil2.logWarningTagged(TAG, "appInfoExtra is a wrong json");
        } else {
            acSourceInfo = temp;
        }
        return acSourceInfo;
    }

    public String getAppTraceId() {
        return appTraceId;
    }

    public String getAppVersion() {
        return bizAppInfo.getAppVersion();
    }

    public String getBizAppId() {
        return bizAppInfo.getBizAppId();
    }

    public BizAppInfo getBizAppInfo() {
        return bizAppInfo;
    }

    public String getBizAppKey() {
        return bizAppInfo.getBizAppKey();
    }

    public String getBizTraceId() {
        return bizAppInfo.getBizTraceId();
    }

    public String getPackageName() {
        return bizAppInfo.getPackageName();
    }

    public String getSdkType() {
        return bizAppInfo.getSdkType();
    }

    public String getSdkVersionName() {
        return bizAppInfo.getSdkVersionName();
    }

    public void setAppTraceId(String appTraceId) {
        this.appTraceId = appTraceId;
    }

    @Override
    public String toString() {
        // Shows only what BizAppInfo.toString prints: package, version and biz trace id.
        return "AcSourceInfo{" +
                "bizAppInfo=" + bizAppInfo +
                ", appTraceId='" + appTraceId + '\'' +
                '}';
    }
}
