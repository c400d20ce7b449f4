/*
 * Creates a RemoteUserSettingDataSource for dependency injection, using the
 * UserInfoRepositoryModule and Retrofit provider given at creation. get() resolves a Retrofit and
 * hands it to the static helper, which has the module build the data source and throws when that
 * result is null.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;

import retrofit2.Retrofit;

public final class UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory create(
            UserInfoRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteUserSettingDataSourceFactory(
                module, retrofitProvider);
    }

    /**
     * Callable without a factory when module and Retrofit are both at hand; get() goes through
     * this method too, so a null from the module is rejected the same way.
     */
    public static RemoteUserSettingDataSource provideRemoteUserSettingDataSource(
            UserInfoRepositoryModule module, Retrofit retrofit) {
        // The module's result goes through Preconditions.checkNotNull before it reaches callers.
        return Preconditions.checkNotNull(module.provideRemoteUserSettingDataSource(retrofit));
    }

    @Override
    public RemoteUserSettingDataSource get() {
        // Each call resolves Retrofit and asks the module again; this class keeps no built data
        // source between calls.
        return provideRemoteUserSettingDataSource(module, retrofitProvider.get());
    }
}
