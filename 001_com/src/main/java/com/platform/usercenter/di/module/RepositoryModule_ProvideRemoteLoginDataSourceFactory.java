/*
 * Adapts RepositoryModule.provideRemoteLoginDataSource to a Factory. get() resolves a Retrofit
 * from the stored provider and passes it to the static helper. The module builds a LoginApi client
 * through RetrofitInjector and wraps it. Preconditions.checkNotNullFromProvides throws if that
 * result is null. Module and provider are fixed at construction, and each get() produces a new
 * data source.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteLoginDataSourceFactory implements Factory {

    private final RepositoryModule module;

    /**
     * Queried on every get(); this factory holds no Retrofit of its own.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RepositoryModule_ProvideRemoteLoginDataSourceFactory(RepositoryModule module,
                                                                Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RepositoryModule_ProvideRemoteLoginDataSourceFactory create(RepositoryModule module,
                                                                              Provider<Retrofit> retrofitProvider) {
        return new RepositoryModule_ProvideRemoteLoginDataSourceFactory(module, retrofitProvider);
    }

    /**
     * Static path for callers holding a Retrofit. The module result passes through Preconditions.f before it
     * is returned.
     */
    public static RemoteLoginDataSource provideRemoteLoginDataSource(RepositoryModule instance,
                                                                     Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteLoginDataSource(retrofit));
    }

    /**
     * Delegates to the static helper so instance and static paths share the same null check.
     */
    @Override
    public RemoteLoginDataSource get() {
        return provideRemoteLoginDataSource(module, retrofitProvider.get());
    }
}
