/*
 * Adapts RepositoryModule.provideRemoteGetBusinessApi to a Factory. Unlike its sibling factories,
 * it depends on a ConfigApi provider instead of a Retrofit. get() resolves that ConfigApi, and the
 * static helper asks the module to wrap it in a RemoteGetBusinessDataSource. A null result makes
 * checkNotNullFromProvides throw.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

public final class RepositoryModule_ProvideRemoteGetBusinessApiFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Resolved at each get(); whether the same ConfigApi is shared across calls depends on this
     * provider's scoping.
     */
    private final Provider<ConfigApi> apiProvider;

    public RepositoryModule_ProvideRemoteGetBusinessApiFactory(RepositoryModule module,
                                                               Provider<ConfigApi> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static RepositoryModule_ProvideRemoteGetBusinessApiFactory
    create(RepositoryModule module, Provider<ConfigApi> apiProvider) {
        return new RepositoryModule_ProvideRemoteGetBusinessApiFactory(module, apiProvider);
    }

    public static RemoteGetBusinessDataSource provideRemoteGetBusinessApi(RepositoryModule instance, ConfigApi api) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteGetBusinessApi(api));
    }

    /**
     * The method name says Api, but the value returned is the data source wrapping the API.
     */
    @Override
    public RemoteGetBusinessDataSource get() {
        return provideRemoteGetBusinessApi(module, apiProvider.get());
    }
}
