/*
 * Supplies a RemoteUpgradeDataSource by handing a Retrofit instance to
 * RepositoryModule.provideRemoteUpgradeDataSource. The constructor and create only store the
 * module and the Retrofit provider, and nothing is built until get() runs. get() pulls a Retrofit
 * from retrofitProvider and passes it, with the module, to the static
 * provideRemoteUpgradeDataSource. Other code can also call that static method directly with its
 * own arguments.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteUpgradeDataSourceFactory implements Provider<RemoteUpgradeDataSource> {
    private final RepositoryModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteUpgradeDataSourceFactory(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteUpgradeDataSourceFactory create(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteUpgradeDataSourceFactory(module, retrofitProvider);
    }

    public static RemoteUpgradeDataSource provideRemoteUpgradeDataSource(RepositoryModule module, Retrofit retrofit) {
        RemoteUpgradeDataSource remoteUpgradeDataSource = module.provideRemoteUpgradeDataSource(retrofit);
        // A null from the module becomes a NullPointerException here, so a caller of get() either
        // receives a non-null source or fails at this point.
        return Preconditions.checkNotNullFromProvides(remoteUpgradeDataSource);
    }

    @Override
    public RemoteUpgradeDataSource get() {
        Retrofit retrofit = this.retrofitProvider.get();
        RepositoryModule repositoryModule = this.module;
        RemoteUpgradeDataSource provideRemoteUpgradeDataSource = provideRemoteUpgradeDataSource(repositoryModule, retrofit);
        return provideRemoteUpgradeDataSource;
    }
}
