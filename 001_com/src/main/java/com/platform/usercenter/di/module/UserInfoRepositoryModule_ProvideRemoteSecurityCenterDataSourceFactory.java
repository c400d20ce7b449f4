/*
 * Provides a RemoteSecurityCenterDataSource for injection, keeping the UserInfoRepositoryModule
 * and a Retrofit provider it was created with. On get(), a Retrofit from the provider goes to the
 * static helper, which asks the module for the data source and refuses a null.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory create(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteSecurityCenterDataSourceFactory(
                module, retrofitProvider);
    }

    /**
     * Needs no factory instance, which lets callers that already have a Retrofit build the data
     * source directly; get() delegates here, so the null rejection is the same on both paths.
     */
    public static RemoteSecurityCenterDataSource provideRemoteSecurityCenterDataSource(
            UserInfoRepositoryModule module, Retrofit retrofit) {
        // The module's result goes through Preconditions.checkNotNull before it reaches callers.
        return Preconditions.checkNotNull(module.provideRemoteSecurityCenterDataSource(retrofit));
    }

    @Override
    public RemoteSecurityCenterDataSource get() {
        // No result is cached in this class: each call asks the provider for Retrofit and the
        // module for a new data source.
        return provideRemoteSecurityCenterDataSource(module, retrofitProvider.get());
    }
}
