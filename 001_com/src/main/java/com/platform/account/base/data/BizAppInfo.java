/*
 * Keep-annotated value holder for a source app's package name, version, biz id, key and trace id,
 * and its SDK type and version name. Fields are assigned only in the constructors and read through
 * getters. The longer constructors add sdkVersionName and then sdkType, and any field not given
 * stays null.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

@Keep
public class BizAppInfo {

    private String packageName;

    private String bizTraceId;

    private String bizAppId;

    private String bizAppKey;

    /**
     * A String here, unlike the int version in AppInfo.
     */
    private String appVersion;

    private String sdkType;

    private String sdkVersionName;

    /**
     * Leaves every field null.
     */
    public BizAppInfo() {
    }

    /**
     * sdkVersionName and sdkType stay null.
     */
    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
    }

    /**
     * sdkType stays null.
     */
    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId, String sdkVersionName) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
        this.sdkVersionName = sdkVersionName;
    }

    public BizAppInfo(String packageName, String appVersion, String bizAppId, String bizAppKey, String bizTraceId, String sdkVersionName, String sdkType) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizTraceId = bizTraceId;
        this.sdkVersionName = sdkVersionName;
        this.sdkType = sdkType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    @Override
    public String toString() {
        // Omits bizAppId, bizAppKey and both SDK fields; only package, version and trace id are
        // printed.
        return "BizAppInfo{" +
                "packageName='" + packageName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", bizTraceId='" + bizTraceId + '\'' +
                '}';
    }
}
