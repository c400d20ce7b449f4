/*
 * Builds a Retrofit service implementation for a given interface, using the base URL from the
 * public service provider that ARouter resolves at "/PublicService/provider".
 */
package com.platform.usercenter.configcenter.repository;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.configcenter.repository.net.UCConfigNetworkManager;
import com.platform.usercenter.mcnetwork.NetworkModule;

@Keep
public abstract class BaseCommonRepository {
    /**
     * generate api by service class
     *
     * @return api class instance
     */
    public static <T> T providerApi(Class<T> service) {
        IPublicServiceProvider publicServiceProvider = (IPublicServiceProvider) ARouter.getInstance()
                .build("/PublicService/provider")
                .navigation();
        // With no provider registered, the base URL stays empty and is still passed to the network
        // builder.
        String baseUrl = "";
        if (publicServiceProvider != null) {
            baseUrl = publicServiceProvider.getBaseUrl();
        }
        NetworkModule networkModule = UCConfigNetworkManager.getNetworkBuilder(baseUrl).build();
        return networkModule.provideNormalRetrofit().create(service);
    }
}
