/*
 * Adapts RepositoryModule.provideRemoteCheckScreenDataSource to a Factory. get() resolves a
 * Retrofit from the stored provider and passes it, with the module, to the static helper. The
 * module builds a CheckBindScreenApi client and wraps it, and a null result makes
 * checkNotNullFromProvides throw. Both collaborators are fixed at construction; create is an
 * equivalent static entry point.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Asked for a Retrofit on every get(); no instance is kept here.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory(RepositoryModule module,
                                                                      Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory
    create(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers already holding a Retrofit. The module result goes through Preconditions.f
     * first.
     */
    public static RemoteCheckScreenDataSource provideRemoteCheckScreenDataSource(
            RepositoryModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteCheckScreenDataSource(retrofit));
    }

    /**
     * Each call yields a new data source, because the module builds one per invocation.
     */
    @Override
    public RemoteCheckScreenDataSource get() {
        return provideRemoteCheckScreenDataSource(module, retrofitProvider.get());
    }
}
