/*
 * Collects environment data for the host app: its app id from manifest meta-data, its package name
 * and its signature hashes. Optional biz app fields and an env parameter are set through chainable
 * setters, and toString renders the object with JsonUtils.
 */
package com.platform.account.base.data;

import android.content.Context;

import androidx.annotation.Keep;

import app.util4.JsonUtils;

import app.common.io.PackageUtil;

@Keep
public class EnvInfo {

    private String appId;
    private String pkgName;
    private String pkgNameSign;
    private String appKey;
    private String bizAppId;
    private String bizAppKey;
    private String bizPkgName;
    private String bizPkgNameSign;
    private String envParam;

    /**
     * Only appId, pkgName and pkgNameSign are filled here. appKey has no setter in this class and
     * stays null, and the biz fields and envParam stay null until set.
     */
    public EnvInfo(Context context) {
        // Reads account.client.appid from the host package's own meta-data.
        appId = PackageUtil.getMetaDataValueOfPackage(
                context,
                "account.client.appid",
                context.getPackageName()
        );
        pkgName = context.getPackageName();
        pkgNameSign = PackageUtil.getSignatureHashes(context, pkgName);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizPkgName() {
        return bizPkgName;
    }

    public String getBizPkgNameSign() {
        return bizPkgNameSign;
    }

    public String getEnvParam() {
        return envParam;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgNameSign() {
        return pkgNameSign;
    }

    /**
     * Returns this so calls can chain, as in new EnvInfo(ctx).setBizInfo(...).setEnvParam(...).
     */
    public EnvInfo setBizInfo(String bizAppId, String bizAppKey, String bizPkgName, String bizPkgNameSign) {
        this.bizAppId = bizAppId;
        this.bizAppKey = bizAppKey;
        this.bizPkgName = bizPkgName;
        this.bizPkgNameSign = bizPkgNameSign;
        return this;
    }

    public EnvInfo setEnvParam(String envParam) {
        this.envParam = envParam;
        return this;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }


}
