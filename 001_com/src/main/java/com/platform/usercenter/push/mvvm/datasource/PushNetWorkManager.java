/*
 * Builds PushServiceApi instances for this package. providerApi looks up the
 * IPublicServiceProvider registered under the ARouter path "/PublicService/provider", asks it for
 * a network builder aimed at the provider's own base URL, and creates the interface from the
 * resulting normal Retrofit. Nothing is cached, so each call repeats the lookup and builds a new
 * Retrofit; PushDataSource keeps the result in a field.
 */
package com.platform.usercenter.push.mvvm.datasource;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.push.mvvm.api.PushServiceApi;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.utils.NotificationConstants;

class PushNetWorkManager {


    protected static final String RELEASE_SERVER_URL = NotificationConstants.getServerPreUrl();

    /**
     * Initialization-on-demand holder: INSTANCE is created on the first getInstance call, and
     * class loading makes that thread-safe without locks.
     */
    private static class SingletonHolder {
        private static final PushNetWorkManager INSTANCE = new PushNetWorkManager();
    }

    public static PushNetWorkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String getTestUrl() {
        if (EnvConstantManager.getInstance().DEBUG()) {
            INetConfigProvider networkConfigProvider = (INetConfigProvider) ARouter.getInstance().build("/debug/networkConfigModule").navigation();
            if (networkConfigProvider != null) {
                return networkConfigProvider.getHostByEnvironment();
            }
        }

        return RELEASE_SERVER_URL;
    }

    /**
     * 获取消息中心api
     */
    public PushServiceApi providerApi() {
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance().build("/PublicService/provider").navigation();
        // Without a provider there is no network builder, so null goes back to the caller.
        if (provider == null) {
            return null;
        }
        return provider
                .getNetworkBuilder(provider.getBaseUrl())
                .build()
                .provideNormalRetrofit().create(PushServiceApi.class);
    }

    private PushNetWorkManager() {
    }
}
