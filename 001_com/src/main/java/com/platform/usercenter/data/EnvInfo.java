/*
 * Gathers the identity data a request needs: the calling app's client id from manifest meta-data,
 * its package name and signature, and the business app info held by GlobalReqPackageManager. The
 * one-argument constructor also copies that business info into the biz fields, while the
 * two-argument one fills only the app's own fields. Chained setters add the environment parameter
 * and the host package data afterwards, and toString renders the object as JSON.
 */
package com.platform.usercenter.data;

import android.content.Context;

import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.utils.PackageSignUtil;

/**
 * @Description: SDK的上下文环境参数: 包名/AppId/签名
 */
public class EnvInfo {

    private static final String ACCOUNT_CLIENT_ID = "account.client.appid";
    private static final String ACCOUNT_CLIENT_KEY = "account.client.appkey";
    /**
     * 注册在服务端的clientId
     **/
    private String appId;
    /**
     * 注册在服务端的ClientKey
     **/
    private String appKey;

    /**
     * 包名
     **/
    private String pkgName;

    /**
     * 拥有该包名的App的签名
     **/
    private String pkgNameSign;
    private AppInfo appInfo;

    // sdk项目使用 参数
    private String envParam;

    // sdk项目使用
    private String hostPkgName;
    // sdk项目使用
    private String hostPkgNameSign;

    // 业务包名信息
    private String bizAppId;
    private String bizAppKey;
    private String bizPkgName;
    private String bizPkgNameSign;

    public String getAppId() {
        return appId;
    }

    public AppInfo getAppInfo() {
        return appInfo;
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

    public String getHostPkgName() {
        return hostPkgName;
    }

    public String getHostPkgNameSign() {
        return hostPkgNameSign;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgNameSign() {
        return pkgNameSign;
    }

    /**
     * Reads the client id from the meta-data entry named by ACCOUNT_CLIENT_ID.
     */
    public EnvInfo(Context context) {
        appId = PackageSignUtil.getMetaData(context, ACCOUNT_CLIENT_ID);
        pkgName = PackageSignUtil.getPackageName(context);
        // The signature is looked up for the package name read on the line before, so this order
        // must be kept.
        pkgNameSign = PackageSignUtil.getSignFormPackage(context, pkgName);
        appInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        // With no request app info registered, the biz fields stay null.
        if (null != appInfo) {
            setBizInfo(appInfo.bizAppId, appInfo.bizAppKey,
                    appInfo.getPackageName(), appInfo.getPackageSign());
        }
    }

    public EnvInfo(Context context, boolean enableAccount) {
        appId = PackageSignUtil.getMetaData(context, ACCOUNT_CLIENT_ID);
        pkgName = PackageSignUtil.getPackageName(context);
        pkgNameSign = PackageSignUtil.getSignFormPackage(context, pkgName);
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * EnvInfo(context).setEnvParam(token).
     */
    public EnvInfo setBizInfo(String appId, String appKey, String pkgName, String pkgNameSign) {
        bizAppId = appId;
        bizAppKey = appKey;
        bizPkgName = pkgName;
        bizPkgNameSign = pkgNameSign;
        return this;
    }

    public EnvInfo setEnvParam(String envToken) {
        this.envParam = envToken;
        return this;
    }

    public EnvInfo setHostInfo(String appId, String appKey, String pkgName, String pkgNameSign) {
        hostPkgName = pkgName;
        hostPkgNameSign = pkgNameSign;
        return this;
    }

    @Override
    public String toString() {
        // Renders the object as JSON through JsonUtil rather than a hand-written field list.
        return JsonUtil.toJson(this);
    }
}
