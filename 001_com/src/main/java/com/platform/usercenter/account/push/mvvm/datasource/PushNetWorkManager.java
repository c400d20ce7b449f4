/*
 * Keeps a single PushNetWorkManager through the holder idiom, where the JVM creates the instance
 * on the first getInstance call. It hands out PushServiceApi instances built against the
 * configured server URL.
 */
package com.platform.usercenter.account.push.mvvm.datasource;

import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.account.push.mvvm.api.PushServiceApi;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

@IgnoreTrace
class PushNetWorkManager {

    private static class SingletonHolder {
        private static final PushNetWorkManager INSTANCE = new PushNetWorkManager();
    }

    public static PushNetWorkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 对外提供Api接口
    public PushServiceApi providerApi() {
        // Each call builds a fresh network builder and Retrofit from HtClient's current server
        // URL. RetrofitInjector then creates the service, tagged with the two given strings.
        return RetrofitInjector.injectCreateRetrofit(UCNetworkManager.getNetworkBuilder(HtClient.get().getConfig().getServerUrl()).build().provideNormalRetrofit(),
                PushServiceApi.class, "Account", "Common");
    }

    private PushNetWorkManager() {
    }

}
