package com.platform.usercenter.di.module;

import com.jalrovik.dm.f;
import com.jalrovik.mm.a_2;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

import retrofit2.Retrofit;

/**
 * Supplies RemoteCheckScreenDataSource, wrapping a CheckBindScreenApi built by RetrofitInjector
 * with the "Account"/"Login" arguments.
 */
public final class RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory implements a_2 {

    private final RepositoryModule module;

    private final a_2<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory(RepositoryModule module,
                                                                      a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory
    create(RepositoryModule module, a_2<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers already holding a Retrofit. The module result goes through f.f
     * first.
     */
    public static RemoteCheckScreenDataSource provideRemoteCheckScreenDataSource(
            RepositoryModule instance, Retrofit retrofit) {
        return f.f(instance.provideRemoteCheckScreenDataSource(retrofit));
    }

    /**
     * No caching: each call builds a new data source and CheckBindScreenApi.
     */
    @Override
    public RemoteCheckScreenDataSource get() {
        return provideRemoteCheckScreenDataSource(module, retrofitProvider.get());
    }
}
