/*
 * Creates Retrofit service proxies and resolves a server host, both through ARouter lookups.
 * providerApi finds the public service provider, builds a network client on that provider's base
 * URL and creates the requested interface from it. It returns null when the provider route
 * resolves to nothing, so callers must check the result. getTestUrl asks the debug network config
 * module for a host only in debug builds, and otherwise returns the value from
 * UCCommonXor8Provider.
 */
package com.platform.usercenter.notification.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;

@Keep
public class NotificationNetworkManager {

    protected static final String RELEASE_SERVER_URL = "";

    protected static String getTestUrl() {
        // The debug flag is read again on every call rather than cached.
        boolean debug = EnvConstantManager.getInstance().DEBUG();
        if (debug) {
            INetConfigProvider provider = (INetConfigProvider) ARouter.getInstance()
                    .build("/debug/networkConfigModule")
                    .navigation();
            // A missing debug module gives a null provider, and the method then falls through to
            // the non-debug value.
            if (provider != null) {
                return provider.getHostByEnvironment();
            }
        }
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    }

    public static <T> T providerApi(Class<T> clazz) {
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance()
                .build("/PublicService/provider")
                .navigation();

        if (provider != null) {
            // Each call builds a new network builder and Retrofit instance from the provider's
            // current base URL; nothing is cached between calls.
            return provider.getNetworkBuilder(provider.getBaseUrl()).build().provideNormalRetrofit().create(clazz);
        }
        return null;
    }

}
