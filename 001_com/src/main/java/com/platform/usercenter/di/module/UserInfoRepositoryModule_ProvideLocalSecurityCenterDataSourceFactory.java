/*
 * Dagger factory for LocalSecurityCenterDataSource. get() reads isExp from its Boolean provider,
 * unboxes it and passes it with the module to the static provide method, which calls the module
 * and rejects null. A new data source is created on each get().
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;

public final class UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;
    private final Provider<Boolean> isExpProvider;

    public UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory(UserInfoRepositoryModule module, Provider<Boolean> isExpProvider) {
        this.module = module;
        this.isExpProvider = isExpProvider;
    }

    public static UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory create(
            UserInfoRepositoryModule module, Provider<Boolean> isExpProvider) {
        return new UserInfoRepositoryModule_ProvideLocalSecurityCenterDataSourceFactory(module, isExpProvider);
    }

    public static LocalSecurityCenterDataSource provideLocalSecurityCenterDataSource(UserInfoRepositoryModule instance, boolean isExp) {
        // checkNotNull makes a null return from the module fail with NullPointerException instead
        // of injecting null.
        return Preconditions.checkNotNull(instance.provideLocalSecurityCenterDataSource(isExp));
    }

    @Override
    public LocalSecurityCenterDataSource get() {
        // isExpProvider.get() is unboxed to boolean here, so a null from that provider throws
        // NullPointerException before the module is called.
        return provideLocalSecurityCenterDataSource(module, isExpProvider.get());
    }
}
