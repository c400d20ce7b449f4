package com.platform.usercenter.di.module;

import com.jalrovik.checks.ProvisionChecks;
import com.jalrovik.inject.InstanceProvider;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;

import retrofit2.Retrofit;

/**
 * Supplies a RemoteRedDotDataSource built by UserInfoRepositoryModule. Nothing is cached here, so
 * each get() asks the module for a new result.
 */
public final class UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory implements InstanceProvider {
    private final UserInfoRepositoryModule module;

    private final InstanceProvider<Retrofit> retrofitProvider;

    public UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory(
            UserInfoRepositoryModule module, InstanceProvider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory create(
            UserInfoRepositoryModule module, InstanceProvider<Retrofit> retrofitProvider) {
        return new UserInfoRepositoryModule_ProvideRemoteRedDotDataSourceFactory(
                module, retrofitProvider);
    }

    public static RemoteRedDotDataSource provideRemoteRedDotDataSource(UserInfoRepositoryModule module,
                                                                       Retrofit retrofit) {
        // The module's result goes through ProvisionChecks.checkNotNull before it reaches callers.
        return ProvisionChecks.checkNotNull(module.provideRemoteRedDotDataSource(retrofit));
    }

    @Override
    public RemoteRedDotDataSource get() {
        // A Retrofit is taken from the provider on every call, so that provider's scoping decides
        // whether instances are shared.
        return provideRemoteRedDotDataSource(module, retrofitProvider.get());
    }
}
