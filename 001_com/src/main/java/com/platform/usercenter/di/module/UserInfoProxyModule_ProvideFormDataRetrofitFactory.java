/*
 * Dagger factory for the form-data Retrofit: get() resolves the shared Retrofit from
 * retrofitProvider and passes it to provideFormDataRetrofit, which rebuilds it with its own
 * OkHttpClient. Nothing is cached here, so each get() creates a new client and Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserInfoProxyModule_ProvideFormDataRetrofitFactory implements Provider {
    private final UserInfoProxyModule module;
    private final Provider<Retrofit> retrofitProvider;

    public UserInfoProxyModule_ProvideFormDataRetrofitFactory(UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoProxyModule_ProvideFormDataRetrofitFactory create(UserInfoProxyModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoProxyModule_ProvideFormDataRetrofitFactory(module, retrofitProvider);
    }

    public static Retrofit provideFormDataRetrofit(UserInfoProxyModule instance, Retrofit retrofit) {
        // A null from the module method is rejected with NullPointerException rather than being
        // injected.
        return Preconditions.checkNotNull(instance.provideFormDataRetrofit(retrofit));
    }

    @Override
    public Retrofit get() {
        return provideFormDataRetrofit(module, retrofitProvider.get());
    }
}
