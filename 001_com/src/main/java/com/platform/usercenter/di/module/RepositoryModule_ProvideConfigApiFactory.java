/*
 * Exposes RepositoryModule.provideConfigApi as a Factory. get() resolves a Retrofit from the
 * stored provider, and the static helper asks the module to build a ConfigApi through
 * RetrofitInjector. A null result makes Preconditions.checkNotNullFromProvides throw. Callers that
 * already hold a Retrofit can use the static helper directly.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.api.ConfigApi;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideConfigApiFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Resolved on each get(), so every call builds a fresh ConfigApi client unless this factory is
     * wrapped in a scoped provider.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideConfigApiFactory(RepositoryModule module,
                                                    Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideConfigApiFactory create(RepositoryModule module,
                                                                  Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideConfigApiFactory(module, retrofitProvider);
    }

    public static ConfigApi provideConfigApi(RepositoryModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideConfigApi(retrofit));
    }

    @Override
    public ConfigApi get() {
        return provideConfigApi(module, retrofitProvider.get());
    }
}
