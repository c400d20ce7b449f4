package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

/**
 * Supplies RemoteGetBusinessDataSource from a ConfigApi source instead of Retrofit, unlike the
 * sibling factories.
 */
public final class RepositoryModule_ProvideRemoteGetBusinessApiFactory implements Factory {

    private final RepositoryModule module;

    private final Factory<ConfigApi> apiProvider;

    public RepositoryModule_ProvideRemoteGetBusinessApiFactory(RepositoryModule module,
                                                               Factory<ConfigApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static RepositoryModule_ProvideRemoteGetBusinessApiFactory
    create(RepositoryModule module, Factory<ConfigApi> apiProvider) {
        return new RepositoryModule_ProvideRemoteGetBusinessApiFactory(module, apiProvider);
    }

    public static RemoteGetBusinessDataSource provideRemoteGetBusinessApi(RepositoryModule instance, ConfigApi api) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteGetBusinessApi(api));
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
