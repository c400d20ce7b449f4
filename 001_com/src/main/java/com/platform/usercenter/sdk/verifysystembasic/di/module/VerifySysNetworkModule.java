package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.mcnetwork.NetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;
import com.platform.usercenter.sdk.verifysystembasic.intercepter.SdkHeaderInterceptor;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

/**
 * Network of the verify SDK: the client config it was made with, the network builder for the
 * config's server, and the Retrofit built from it.
 */
public class VerifySysNetworkModule {

    private final VerifyClientConfig config;

    public VerifySysNetworkModule(VerifyClientConfig config) {
        this.config = config;
    }

    public VerifyClientConfig provideVerifyClientConfig() {
        return config;
    }

    public NetworkModule.Builder provideNetworkModule(Interceptor loggingInterceptor) {
        return new NetworkModule.Builder(config.getServerUrl())
                .interceptors(loggingInterceptor)
                .headerInterceptor(new SdkHeaderInterceptor())
                .debug(config.isDebug());
    }

    public Retrofit provideNormalRetrofit(NetworkModule.Builder builder) {
        return builder.build().provideNormalRetrofit();
    }
}
