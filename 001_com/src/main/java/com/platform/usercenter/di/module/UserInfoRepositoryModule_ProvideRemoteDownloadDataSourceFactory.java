/*
 * Dagger factory for RemoteDownloadDataSource. get() obtains a Retrofit from
 * downloadRetrofitProvider and passes it with the module to the static provide method, which
 * builds the data source and rejects null. The module method declares its Retrofit with the
 * @UserInfoDownloadRetrofit qualifier, but this factory forwards whatever the provider returns, so
 * the code that constructs the factory decides which Retrofit arrives.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;
    private final Provider<Retrofit> downloadRetrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory(UserInfoRepositoryModule module, Provider<Retrofit> downloadRetrofitProvider) {
        this.module = module;
        this.downloadRetrofitProvider = downloadRetrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory create(UserInfoRepositoryModule module, Provider<Retrofit> downloadRetrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteDownloadDataSourceFactory(module, downloadRetrofitProvider);
    }

    public static RemoteDownloadDataSource provideRemoteDownloadDataSource(UserInfoRepositoryModule instance, Retrofit retrofit) {
        // A null from the module method becomes a NullPointerException here instead of an injected
        // null.
        return Preconditions.checkNotNull(instance.provideRemoteDownloadDataSource(retrofit));
    }

    @Override
    public RemoteDownloadDataSource get() {
        // The Retrofit is fetched anew on each get(), so each call yields a new data source built
        // over whatever that provider returns.
        return provideRemoteDownloadDataSource(module, downloadRetrofitProvider.get());
    }
}
