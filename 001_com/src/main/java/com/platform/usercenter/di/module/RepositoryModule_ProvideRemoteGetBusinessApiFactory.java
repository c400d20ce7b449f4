package com.platform.usercenter.di.module;

import com.jalrovik.dm.f;
import com.jalrovik.mm.a_2;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

/**
 * Supplies RemoteGetBusinessDataSource from a ConfigApi source instead of Retrofit, unlike the
 * sibling factories.
 */
public final class RepositoryModule_ProvideRemoteGetBusinessApiFactory implements a_2 {

    private final RepositoryModule module;

    private final a_2<ConfigApi> apiProvider;

    public RepositoryModule_ProvideRemoteGetBusinessApiFactory(RepositoryModule module,
                                                               a_2<ConfigApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static RepositoryModule_ProvideRemoteGetBusinessApiFactory
    create(RepositoryModule module, a_2<ConfigApi> apiProvider) {
        return new RepositoryModule_ProvideRemoteGetBusinessApiFactory(module, apiProvider);
    }

    public static RemoteGetBusinessDataSource provideRemoteGetBusinessApi(RepositoryModule instance, ConfigApi api) {
        return f.f(instance.provideRemoteGetBusinessApi(api));
    }

    /**
     * Asks apiProvider for a ConfigApi on every call and wraps it in a new
     * RemoteGetBusinessDataSource.
     */
    @Override
    public RemoteGetBusinessDataSource get() {
        return provideRemoteGetBusinessApi(module, apiProvider.get());
    }
}
