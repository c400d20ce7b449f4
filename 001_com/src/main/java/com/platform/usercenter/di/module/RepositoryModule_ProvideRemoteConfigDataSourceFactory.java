/*
 * Adapts RepositoryModule.provideRemoteConfigDataSource to a Factory. get() pulls a Retrofit from
 * the stored provider and delegates to the static helper. The module creates its own ConfigApi and
 * wraps it, and any null result makes checkNotNullFromProvides throw. The module and provider are
 * set once and never replaced.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteConfigDataSourceFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Resolved per get() call; the resulting ConfigApi is separate from the one provided by
     * RepositoryModule_ProvideConfigApiFactory.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteConfigDataSourceFactory(RepositoryModule module,
                                                                 Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteConfigDataSourceFactory
    create(RepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteConfigDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers holding a Retrofit. The module result passes through Preconditions.f before
     * return.
     */
    public static RemoteConfigDataSource provideRemoteConfigDataSource(RepositoryModule instance,
                                                                       Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigDataSource(retrofit));
    }

    /**
     * No caching here: repeated calls return distinct data sources unless a scoped wrapper sits in
     * front.
     */
    @Override
    public RemoteConfigDataSource get() {
        return provideRemoteConfigDataSource(module, retrofitProvider.get());
    }
}
