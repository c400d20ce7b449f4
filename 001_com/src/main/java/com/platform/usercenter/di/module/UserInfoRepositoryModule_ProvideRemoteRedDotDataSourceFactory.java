/*
 * Builds a RemoteRedDotDataSource from a UserInfoRepositoryModule and a Retrofit provider for
 * dependency injection. get() asks the provider for a Retrofit and then hands it to the static
 * helper, which calls the module and throws if the module returns null.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory create(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory(
                module, retrofitProvider);
    }

    /**
     * Static form of the provision, so code holding a Retrofit and the module can call it
     * directly; get() uses the same path, so the null check is applied either way.
     */
    public static RemoteRedDotDataSource provideRemoteRedDotDataSource(UserInfoRepositoryModule module,
                                                                       Retrofit retrofit) {
        // The module's result goes through Preconditions.checkNotNull before it reaches callers.
        return Preconditions.checkNotNull(module.provideRemoteRedDotDataSource(retrofit));
    }

    @Override
    public RemoteRedDotDataSource get() {
        // Each call fetches Retrofit again and builds anew through the module; this factory holds
        // only the module and the provider between calls.
        return provideRemoteRedDotDataSource(module, retrofitProvider.get());
    }
}
