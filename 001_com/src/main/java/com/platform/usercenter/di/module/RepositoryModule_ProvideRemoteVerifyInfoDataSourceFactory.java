/*
 * Builds a RemoteVerifyInfoDataSource on demand from RepositoryModule and a Retrofit supplied by
 * retrofitProvider. Construction through create or the constructor only keeps references. Each
 * get() asks the Retrofit provider again and re-runs the module method, so this class keeps no
 * data source of its own between calls.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory implements Provider<RemoteVerifyInfoDataSource> {
    private final RepositoryModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory create(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory(module, retrofitProvider);
    }

    public static RemoteVerifyInfoDataSource provideRemoteVerifyInfoDataSource(RepositoryModule module, Retrofit retrofit) {
        RemoteVerifyInfoDataSource remoteVerifyInfoDataSource = module.provideRemoteVerifyInfoDataSource(retrofit);
        // A null from provideRemoteVerifyInfoDataSource fails here with a NullPointerException
        // instead of being returned to the caller.
        return Preconditions.checkNotNullFromProvides(remoteVerifyInfoDataSource);
    }

    @Override
    public RemoteVerifyInfoDataSource get() {
        Retrofit retrofit = this.retrofitProvider.get();
        RepositoryModule repositoryModule = this.module;
        RemoteVerifyInfoDataSource provideRemoteVerifyInfoDataSource = provideRemoteVerifyInfoDataSource(repositoryModule, retrofit);
        return provideRemoteVerifyInfoDataSource;
    }
}
