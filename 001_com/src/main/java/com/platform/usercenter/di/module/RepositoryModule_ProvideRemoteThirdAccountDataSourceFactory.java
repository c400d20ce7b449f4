/*
 * Adapts RepositoryModule.provideRemoteThirdAccountDataSource to a Factory. get() resolves a
 * Retrofit from the stored provider and delegates to the static helper. The module creates a
 * ThirdAccountApi client through RetrofitInjector and wraps it. checkNotNullFromProvides throws if
 * the module returns null. The module and provider never change after construction.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Asked for a Retrofit on each get(); any reuse comes from this provider, not from this class.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory(RepositoryModule module,
                                                                       Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory
    create(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers already holding a Retrofit. The module result passes through Preconditions.f
     * first.
     */
    public static RemoteThirdAccountDataSource provideRemoteThirdAccountDataSource(
            RepositoryModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteThirdAccountDataSource(retrofit));
    }

    /**
     * Returns a freshly built data source per call unless the graph adds a scoped wrapper.
     */
    @Override
    public RemoteThirdAccountDataSource get() {
        return provideRemoteThirdAccountDataSource(module, retrofitProvider.get());
    }
}
