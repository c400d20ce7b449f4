/*
 * Dagger factory for RemoteFormDataSource. get() resolves a Retrofit from
 * formDataRetrofitProvider, then hands it with the module to the static provide method, which
 * builds the data source and rejects a null result. The module expects the
 * @UserInfoFormDataRetrofit instance, but the factory forwards whatever its provider returns, so
 * the caller that builds the factory selects the Retrofit.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;
    private final Provider<Retrofit> formDataRetrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> formDataRetrofitProvider) {
        this.module = module;
        this.formDataRetrofitProvider = formDataRetrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory create(UserInfoRepositoryModule module, Provider<Retrofit> formDataRetrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteFormDataSourceFactory(module, formDataRetrofitProvider);
    }

    public static RemoteFormDataSource provideRemoteFormDataSource(UserInfoRepositoryModule instance, Retrofit retrofit) {
        // checkNotNull throws NullPointerException on a null module result, stopping injection at
        // this point.
        return Preconditions.checkNotNull(instance.provideRemoteFormDataSource(retrofit));
    }

    @Override
    public RemoteFormDataSource get() {
        // The Retrofit is resolved on every get(), and a new data source is built each time, since
        // the factory holds no instance.
        return provideRemoteFormDataSource(module, formDataRetrofitProvider.get());
    }
}
