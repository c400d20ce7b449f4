/*
 * Builds a RefreshTokenDataSource on demand for the injection graph. get() pulls a Retrofit from
 * the stored provider and hands it to the module's provideRefreshTokenDataSource. The result then
 * goes through Preconditions.checkNotNullFromProvides, which throws if the module returned null.
 * The module and the Retrofit provider are fixed at construction, and nothing is cached, so each
 * get() asks the module again.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;

import retrofit2.Retrofit;

public final class DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory implements Factory {

    private final DiffRepositoryModule module;

    /**
     * Queried on every get() call, so whether the same Retrofit is reused depends on how this
     * provider itself is scoped.
     */
    private final Provider<Retrofit> retrofitProvider;

    public DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory(DiffRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory create(DiffRepositoryModule module,
                                                                                  Provider<Retrofit> retrofitProvider) {
        return new DiffRepositoryModule_ProvideRefreshTokenDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers that already hold a Retrofit. The module's result goes through Preconditions.f
     * before it is returned.
     */
    public static RefreshTokenDataSource provideRefreshTokenDataSource(DiffRepositoryModule instance,
                                                                       Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenDataSource(retrofit));
    }

    @Override
    public RefreshTokenDataSource get() {
        return provideRefreshTokenDataSource(module, retrofitProvider.get());
    }
}
