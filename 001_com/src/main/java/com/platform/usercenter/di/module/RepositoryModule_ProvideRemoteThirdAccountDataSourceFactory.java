package com.platform.usercenter.di.module;

import com.jalrovik.dm.f;
import com.jalrovik.mm.a_2;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;

import retrofit2.Retrofit;

/**
 * Supplies RemoteThirdAccountDataSource around a ThirdAccountApi created through RetrofitInjector
 * with "Account" and "Login".
 */
public final class RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory implements a_2 {

    private final RepositoryModule module;

    private final a_2<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory(RepositoryModule module,
                                                                       a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory
    create(RepositoryModule module, a_2<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers already holding a Retrofit. The module result passes through f.f
     * first.
     */
    public static RemoteThirdAccountDataSource provideRemoteThirdAccountDataSource(
            RepositoryModule instance, Retrofit retrofit) {
        return f.f(instance.provideRemoteThirdAccountDataSource(retrofit));
    }

    /**
     * Every call fetches Retrofit again and builds a new data source and ThirdAccountApi.
     */
    @Override
    public RemoteThirdAccountDataSource get() {
        return provideRemoteThirdAccountDataSource(module, retrofitProvider.get());
    }
}
