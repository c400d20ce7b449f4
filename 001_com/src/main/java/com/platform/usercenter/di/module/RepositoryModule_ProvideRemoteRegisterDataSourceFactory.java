package com.platform.usercenter.di.module;

import com.jalrovik.dm.f;
import com.jalrovik.mm.a_2;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

import retrofit2.Retrofit;

/**
 * Supplies RemoteRegisterDataSource around a RegisterApi created through RetrofitInjector with
 * "Account" and "Login".
 */
public final class RepositoryModule_ProvideRemoteRegisterDataSourceFactory implements a_2 {

    private final RepositoryModule module;

    private final a_2<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteRegisterDataSourceFactory(RepositoryModule module,
                                                                   a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteRegisterDataSourceFactory
    create(RepositoryModule module, a_2<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteRegisterDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers already holding a Retrofit. The module result goes through f.f
     * first.
     */
    public static RemoteRegisterDataSource provideRemoteRegisterDataSource(RepositoryModule instance,
                                                                           Retrofit retrofit) {
        return f.f(instance.provideRemoteRegisterDataSource(retrofit));
    }

    /**
     * Nothing is cached, so each call builds a new data source and RegisterApi.
     */
    @Override
    public RemoteRegisterDataSource get() {
        return provideRemoteRegisterDataSource(module, retrofitProvider.get());
    }
}
