/*
 * Supplies the NetworkModule.Builder used to build Retrofit instances, preferring the one from the
 * public service provider resolved through ARouter.
 */
package com.platform.usercenter.configcenter.repository.net;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.mcnetwork.NetworkModule;

public final class UCConfigNetworkManager {

    private static final long PRODUCT_ID = 62088;

    private UCConfigNetworkManager() {
    }

    /**
     * Shorthand for the non-debug builder.
     */
    public static NetworkModule.Builder getNetworkBuilder(@NonNull String baseUrl) {
        return getNetworkBuilder(baseUrl, false);
    }

    /**
     * get network builder from global PublicServiceProvider
     *
     * @param baseUrl base url
     * @param debug debug flag
     * @return {@link com.platform.usercenter.mcnetwork.NetworkModule.Builder}
     */
    public static NetworkModule.Builder getNetworkBuilder(@NonNull String baseUrl, boolean debug) {
        IPublicServiceProvider iPublicServiceProvider = (IPublicServiceProvider) ARouter.getInstance()
                .build("/PublicService/provider")
                .navigation();
        // The provider is looked up on every call. Without one, a plain NetworkModule.Builder with
        // the same base URL and debug flag is used instead.
        return iPublicServiceProvider != null ? iPublicServiceProvider.getNetworkBuilder(baseUrl, debug) : new NetworkModule.Builder(baseUrl).debug(debug);
    }
}
