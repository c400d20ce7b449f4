package com.platform.usercenter.di.module;

import com.jalrovik.dm.f;
import com.jalrovik.mm.a_2;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import retrofit2.Retrofit;

/**
 * Supplies RemoteConfigDataSource. Its ConfigApi is created separately from the one
 * provideConfigApi returns.
 */
public final class RepositoryModule_ProvideRemoteConfigDataSourceFactory implements a_2 {

    private final RepositoryModule module;

    private final a_2<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteConfigDataSourceFactory(RepositoryModule module,
                                                                 a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteConfigDataSourceFactory
    create(RepositoryModule module, a_2<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteConfigDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers holding a Retrofit. The module result passes through f.f before
     * return.
     */
    public static RemoteConfigDataSource provideRemoteConfigDataSource(RepositoryModule instance,
                                                                       Retrofit retrofit) {
        return f.f(instance.provideRemoteConfigDataSource(retrofit));
    }

    /**
     * Each call yields a new data source and ConfigApi.
     */
    @Override
    public RemoteConfigDataSource get() {
        return provideRemoteConfigDataSource(module, retrofitProvider.get());
    }
}
