/*
 * Dagger factory for LocalUserProfileDataSource with no dependencies besides the module. get()
 * calls the static provide method, which runs the module method and rejects null; since the module
 * looks up storage through BaseApp.mContext on every call, each get() repeats that lookup and
 * creates new executors.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;

public final class UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;

    public UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory(UserInfoRepositoryModule module) {
        this.module = module;
    }

    public static UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory create(UserInfoRepositoryModule module) {
        return new UserInfoRepositoryModule_ProvideLocalUserSettingDataSourceFactory(module);
    }

    public static LocalUserProfileDataSource provideLocalUserSettingDataSource(UserInfoRepositoryModule instance) {
        // checkNotNull throws NullPointerException if the module method ever returns null.
        return Preconditions.checkNotNull(instance.provideLocalUserSettingDataSource());
    }

    @Override
    public LocalUserProfileDataSource get() {
        return provideLocalUserSettingDataSource(module);
    }
}
