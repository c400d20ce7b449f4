/*
 * Gives other modules shared services: request headers, cloud config values, network builders,
 * foreground state, the created-activity registry and the base URL. Most methods compute a value,
 * pass it with the arguments to `ARouterProviderInjector`, and return it. `existActivity`,
 * `getCreateActivity` and `getBaseUrl` return their value without calling the injector.
 */
package com.platform.usercenter.account.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.mcnetwork.NetworkModule;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.net.NetConfigHelper;
import com.platform.usercenter.account.net.SecurityApkBizHeader;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;

@IgnoreTrace
@Route(path = "/acPublicService/provider")
public class PublicServiceImpl implements IPublicServiceProvider {

    private static final String CHINA = "CN";

    @Override
    public Map<String, String> getApkBizHeaderMap() {
        // One header object is passed to both providers, so the gateway and extra headers are
        // built from the same source.
        SecurityApkBizHeader securityApkBizHeader = new SecurityApkBizHeader();
        // 网关的信息
        Map<String, String> netGateWayHeaders = CommonHeaderProvider.getCommonHeaders(BaseApp.mContext, securityApkBizHeader);
        // ApkBiz的信息
        HashMap<String, String> apkBizHeader = ExtraHeaderProvider.getExtraHeaders(BaseApp.mContext, securityApkBizHeader);

        // If the gateway map is null, the extra headers are dropped and null is returned.
        // Otherwise `putAll` merges them in, and an extra header replaces a gateway header with
        // the same key.
        if (netGateWayHeaders != null) {
            netGateWayHeaders.putAll(apkBizHeader);

            final String tagName = NetConfigHelper.getGrayEnvScope();
            // X-Env is added only when tagName is not empty and the H5GrayEnable config is true.
            // That config defaults to false.
            if (!TextUtils.isEmpty(tagName)
                    && UcConfigManager.getInstance().getValue("H5GrayEnable", false, Boolean.class)) {
                netGateWayHeaders.put("X-Env", tagName);
            }
        }

        ARouterProviderInjector.injectProviderApis(netGateWayHeaders, "Account", "Common", "PublicServiceImpl", "getApkBizHeaderMap", new ArrayList<>());
        return netGateWayHeaders;
    }

    @Override
    public String getCloudConfig(String key) {
        // A missing key yields "" instead of null.
        String result = UcConfigManager.getInstance().getValue(key, "", String.class);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Common", "PublicServiceImpl", "getCloudConfig", Arrays.asList(key));
        return result;
    }

    @Override
    public NetworkModule.Builder getNetworkBuilder(String url) {
        // A single-url call is treated as `isBaseUrl = false`.
        NetworkModule.Builder result = getNetworkBuilder(url, false);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Common", "PublicServiceImpl", "getNetworkBuilder", Arrays.asList(url));
        return result;
    }

    @Override
    public void init(Context context) {

        ARouterProviderInjector.injectProviderApis(null, "Account", "Common", "PublicServiceImpl", "init", Arrays.asList(context));
    }

    @Override
    public boolean isForeground() {
        boolean result = ActivityManager.isForgroundApp();
        ARouterProviderInjector.injectProviderApis(result, "Account", "Common", "PublicServiceImpl", "isForeground", new ArrayList<>());
        return result;
    }

    @Override
    public NetworkModule.Builder getNetworkBuilder(String url, boolean isBaseUrl) {
        // Both overloads end up here, so `UCNetworkManager` alone decides how the builder is
        // configured.
        NetworkModule.Builder result = UCNetworkManager.getNetworkBuilder(url, isBaseUrl);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Common", "PublicServiceImpl", "getNetworkBuilder", Arrays.asList(url, isBaseUrl));
        return result;
    }

    @Override
    public boolean existActivity() {
        return ActivityManager.existActivity();
    }

    @Override
    public android.util.SparseArray<java.util.List<java.lang.ref.Reference<android.app.Activity>>> getCreateActivity() {
        // Returns the map object held by `ActivityManager` itself, so callers see its contents as
        // they change.
        return ActivityManager.mCreatActivityMap;
    }

    @Override
    public String getBaseUrl() {
        return com.platform.usercenter.support.network.UrlBuilder.getBaseUrl();
    }
}
