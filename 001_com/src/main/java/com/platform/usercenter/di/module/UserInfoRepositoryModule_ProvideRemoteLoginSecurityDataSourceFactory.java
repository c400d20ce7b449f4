/*
 * Supplies a RemoteLoginSecurityDataSource for dependency injection by pairing a
 * UserInfoRepositoryModule with a Retrofit provider. Each get() takes a Retrofit from the provider
 * and passes it, with the module, to the static helper, which builds the data source and rejects a
 * null result.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory create(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteLoginSecurityDataSourceFactory(
                module, retrofitProvider);
    }

    /**
     * Callers that already hold a Retrofit can use this without a factory instance, and get()
     * routes through it, so both paths share the same null check.
     */
    public static RemoteLoginSecurityDataSource provideRemoteLoginSecurityDataSource(
            UserInfoRepositoryModule module, Retrofit retrofit) {
        // The module's result goes through Preconditions.checkNotNull before it reaches callers.
        return Preconditions.checkNotNull(module.provideRemoteLoginSecurityDataSource(retrofit));
    }

    @Override
    public RemoteLoginSecurityDataSource get() {
        // The Retrofit dependency is resolved on every call and nothing is stored here, so any
        // reuse of instances is up to the provider or the module.
        return provideRemoteLoginSecurityDataSource(module, retrofitProvider.get());
    }
}
