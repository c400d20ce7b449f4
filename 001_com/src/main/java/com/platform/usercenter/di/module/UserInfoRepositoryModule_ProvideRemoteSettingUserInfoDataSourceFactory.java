/*
 * Produces a RemoteSettingUserInfoDataSource for injection from a UserInfoRepositoryModule and a
 * Retrofit provider held in final fields. get() pulls a Retrofit from the provider and passes it
 * with the module to the static helper, which calls the module's provide method and rejects a null
 * return.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory create(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteSettingUserInfoDataSourceFactory(
                module, retrofitProvider);
    }

    /**
     * Static so the data source can be built with a Retrofit already in hand, without creating a
     * factory; get() takes this same route, so the null check cannot be bypassed through either
     * entry.
     */
    public static RemoteSettingUserInfoDataSource provideRemoteSettingUserInfoDataSource(
            UserInfoRepositoryModule module, Retrofit retrofit) {
        // The module's result goes through Preconditions.checkNotNull before it reaches callers.
        return Preconditions
                .checkNotNull(module.provideRemoteSettingUserInfoDataSource(retrofit));
    }

    @Override
    public RemoteSettingUserInfoDataSource get() {
        // Retrofit is looked up on each call rather than at construction, and the built data
        // source is not kept, so repeated calls each go back to the module.
        return provideRemoteSettingUserInfoDataSource(module, retrofitProvider.get());
    }
}
