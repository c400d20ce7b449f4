/*
 * Adapts RepositoryModule.provideRemoteRegisterDataSource to a Factory. get() resolves a Retrofit
 * and hands it, with the stored module, to the static helper. The module builds a RegisterApi
 * client through RetrofitInjector and wraps it, and a null result makes checkNotNullFromProvides
 * throw. Nothing is cached, so each call yields a new data source.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteRegisterDataSourceFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Resolved anew for every get() call.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteRegisterDataSourceFactory(RepositoryModule module,
                                                                   Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteRegisterDataSourceFactory
    create(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteRegisterDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers already holding a Retrofit. The module result goes through Preconditions.f
     * first.
     */
    public static RemoteRegisterDataSource provideRemoteRegisterDataSource(RepositoryModule instance,
                                                                           Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteRegisterDataSource(retrofit));
    }

    /**
     * Shares the static helper with external callers, so both routes apply the same null check.
     */
    @Override
    public RemoteRegisterDataSource get() {
        return provideRemoteRegisterDataSource(module, retrofitProvider.get());
    }
}
