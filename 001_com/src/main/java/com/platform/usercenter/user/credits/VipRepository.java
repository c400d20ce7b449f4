/*
 * Supplies network access for the credits screens. getTestUrl picks a server host, using the one
 * from a debug network-config provider in debug builds. providerApi builds a Retrofit service of
 * the requested interface type from the public-service provider found through ARouter. providerApi
 * takes its base URL from HtClient's config, not from getTestUrl.
 */
package com.platform.usercenter.user.credits;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.mcnetwork.NetworkModule;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

@IgnoreTrace
@Keep
public abstract class VipRepository {

    protected static final String RELEASE_SERVER_URL = "https://client-uc.example/";

    /**
     * Returns RELEASE_SERVER_URL unless the APK is a debug build and the ARouter path resolves to
     * a provider; in that case it returns that provider's host for the current environment as-is,
     * even when the host is null.
     */
    protected static String getTestUrl(){
        if (EnvUtils.isApkInDebug()) {
            Postcard postcard = ARouter.getInstance().build("/debug/networkConfigModule");
            Object object = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                    "Diff_Webview", "VipRepository", false);
            INetConfigProvider ueNetConfigProvider = (INetConfigProvider) object;
            if (ueNetConfigProvider != null) {
                String tempUrl = ueNetConfigProvider.getHostByEnvironment();
                ARouterProviderInjector.injectApiInvoke(tempUrl, "Account",
                        "Diff_Webview", "VipRepository", "INetConfigProvider",
                        "getHostByEnvironment", false);
                return tempUrl;
            }
        }
        return RELEASE_SERVER_URL;
    }

    /**
     * Returns null when the public-service provider cannot be found, so callers must check the
     * result before they issue requests.
     */
    public static <T> T providerApi(Class<T> claz){
        Postcard postcard = ARouter.getInstance().build("/acPublicService/provider");
        Object object = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview", "VipRepository", false);
        IPublicServiceProvider ueServicePlugin = (IPublicServiceProvider) object;
        if (ueServicePlugin != null) {
            NetworkModule.Builder builder = ueServicePlugin.getNetworkBuilder(HtClient.get().getConfig().getServerUrl());
            ARouterProviderInjector.injectApiInvoke(builder, "Account", "Diff_Webview", "VipRepository", "IPublicServiceProvider", "getNetworkBuilder", false);
            return RetrofitInjector.injectCreateRetrofit(builder.build().provideNormalRetrofit(), claz, "Account", "Diff_Webview");
        }
        return null;
    }
}
