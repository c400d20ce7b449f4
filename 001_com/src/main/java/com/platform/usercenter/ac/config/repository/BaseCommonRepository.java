/*
 * Shared base for the repositories: it chooses a server address and builds Retrofit service
 * proxies whose client is given a ParamInterceptor.
 */
package com.platform.usercenter.ac.config.repository;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.net.ApiClient;

import e6.ParamInterceptor;

import hd.DebugUtil;

import r.Router;

import ua.DateJsApiFragment;

@Keep
public abstract class BaseCommonRepository {

    /**
     * 调试包下从网络配置模块取测试地址，否则返回正式地址
     *
     * @return String
     */
    protected static String getTestUrl() {
        if (DebugUtil.isDebug()) {
            // In debug builds the address comes from the provider the router finds at the debug
            // path; a null lookup falls back to the release address instead of failing.
            DateJsApiFragment networkConfigProvider = (DateJsApiFragment) Router.getInstance().build("/debug/networkConfigModule").navigation();
            return networkConfigProvider == null ? RELEASE_SERVER_URL : networkConfigProvider.getServerUrl();
        } else {
            return RELEASE_SERVER_URL;
        }
    }


    protected static final String RELEASE_SERVER_URL = "https://client-uc.platform.example/";

    /**
     * @param api class of api service
     * @param <T> class of api service
     * @return service proxy.
     */
    public static <T> T providerApi(Class<T> api) {
        //初始化网络配置
        ApiClient apiClient = ApiClient.builder(HtClient.get().getConfig().getServerUrl())
                .addInterceptor(new ParamInterceptor()).build();
        // Each call builds a new client against the server URL from HtClient's config, not from
        // getTestUrl; UCCommonRepository keeps its proxy in a static field.
        return apiClient.getRetrofit().create(api);
    }

}
