/*
 * Dagger factory for the download Retrofit. It holds the module and a provider of the base
 * Retrofit; get() first obtains that Retrofit, then hands it to provideDownloadRetrofit, which
 * keeps only its base URL. The factory caches nothing, so each get() builds a new OkHttpClient and
 * Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserInfoProxyModule_ProvideDownloadRetrofitFactory implements Provider {
    private final UserInfoProxyModule module;
    private final Provider<Retrofit> retrofitProvider;

    public UserInfoProxyModule_ProvideDownloadRetrofitFactory(UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoProxyModule_ProvideDownloadRetrofitFactory create(UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoProxyModule_ProvideDownloadRetrofitFactory(module, retrofitProvider);
    }

    public static Retrofit provideDownloadRetrofit(UserInfoProxyModule instance, Retrofit retrofit) {
        // checkNotNull turns a null result from the module into a NullPointerException at
        // injection time.
        return Preconditions.checkNotNull(instance.provideDownloadRetrofit(retrofit));
    }

    @Override
    public Retrofit get() {
        return provideDownloadRetrofit(module, retrofitProvider.get());
    }
}
