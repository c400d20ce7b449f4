/*
 * Supplies SettingUserInfoRepository instances for dependency injection, keeping one Provider for
 * each constructor argument. get() pulls a value from each provider and passes them to
 * newInstance, which calls the package-private constructor. Every get() call therefore builds a
 * new repository; whether its dependencies are shared depends on the providers given here.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;

public final class SettingUserInfoRepository_Factory implements Provider {
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<IStorageRepository> repositoryProvider;

  /**
   * Feeds the profileDataSource argument, the store that the save paths write.
   */
  private final Provider<LocalUserProfileDataSource> localProvider;

  private final Provider<RemoteSettingUserInfoDataSource> remoteProvider;

  public SettingUserInfoRepository_Factory(Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteSettingUserInfoDataSource> remoteProvider) {
    this.providerProvider = providerProvider;
    this.repositoryProvider = repositoryProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  /**
   * Does the same as the constructor, offered as a static entry point.
   */
  public static SettingUserInfoRepository_Factory create(Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteSettingUserInfoDataSource> remoteProvider) {
    return new SettingUserInfoRepository_Factory(providerProvider, repositoryProvider, localProvider, remoteProvider);
  }

  public static SettingUserInfoRepository newInstance(IAccountProvider accountProvider,
      IStorageRepository storage, LocalUserProfileDataSource profileDataSource,
      RemoteSettingUserInfoDataSource remoteSettingUserInfoDataSource) {
    return new SettingUserInfoRepository(accountProvider, storage, profileDataSource, remoteSettingUserInfoDataSource);
  }

  @Override
  public SettingUserInfoRepository get() {
    // The order must match the constructor: account provider, storage, profile source, remote
    // source.
    return newInstance(providerProvider.get(), repositoryProvider.get(), localProvider.get(), remoteProvider.get());
  }
}
