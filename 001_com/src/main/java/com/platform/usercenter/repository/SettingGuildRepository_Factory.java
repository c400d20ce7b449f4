/*
 * Builds SettingGuildRepository objects for javax.inject from six Providers: account provider,
 * storage repository, local profile source, and the user-setting, download and form remote
 * sources. get resolves each of them on every call and passes them in constructor order.
 * newInstance reaches the package-private constructor for callers that already hold the
 * dependencies. create wraps the Providers without resolving any of them.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.remote.RemoteDownloadDataSource;
import com.platform.usercenter.repository.remote.RemoteFormDataSource;
import com.platform.usercenter.repository.remote.RemoteUserSettingDataSource;

public final class SettingGuildRepository_Factory implements Provider {
  /**
   * Named after the constructor parameter "provider".
   */
  private final Provider<IAccountProvider> providerProvider;

  /**
   * Supplies the storageRepository argument. Its name does not follow the parameter name the way
   * the other fields do.
   */
  private final Provider<IStorageRepository> repositoryProvider;

  private final Provider<LocalUserProfileDataSource> localProvider;

  private final Provider<RemoteUserSettingDataSource> remoteProvider;

  private final Provider<RemoteDownloadDataSource> remoteDownloadDataSourceProvider;

  private final Provider<RemoteFormDataSource> remoteFormDataSourceProvider;

  public SettingGuildRepository_Factory(Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteUserSettingDataSource> remoteProvider,
      Provider<RemoteDownloadDataSource> remoteDownloadDataSourceProvider,
      Provider<RemoteFormDataSource> remoteFormDataSourceProvider) {
    this.providerProvider = providerProvider;
    this.repositoryProvider = repositoryProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.remoteDownloadDataSourceProvider = remoteDownloadDataSourceProvider;
    this.remoteFormDataSourceProvider = remoteFormDataSourceProvider;
  }

  /**
   * Takes the same Providers in the same order as the constructor. Mixing up the order of the
   * three remote Providers would not compile, because their types differ.
   */
  public static SettingGuildRepository_Factory create(
      Provider<IAccountProvider> providerProvider,
      Provider<IStorageRepository> repositoryProvider,
      Provider<LocalUserProfileDataSource> localProvider,
      Provider<RemoteUserSettingDataSource> remoteProvider,
      Provider<RemoteDownloadDataSource> remoteDownloadDataSourceProvider,
      Provider<RemoteFormDataSource> remoteFormDataSourceProvider) {
    return new SettingGuildRepository_Factory(providerProvider, repositoryProvider, localProvider, remoteProvider, remoteDownloadDataSourceProvider, remoteFormDataSourceProvider);
  }

  /**
   * The argument order must match the repository constructor, which puts the storage repository
   * before the local profile source.
   */
  public static SettingGuildRepository newInstance(IAccountProvider provider,
      IStorageRepository storageRepository, LocalUserProfileDataSource local,
      RemoteUserSettingDataSource remote, RemoteDownloadDataSource remoteDownloadDataSource,
      RemoteFormDataSource remoteFormDataSource) {
    return new SettingGuildRepository(provider, storageRepository, local, remote, remoteDownloadDataSource, remoteFormDataSource);
  }

  /**
   * Builds a new repository on every call, from six freshly requested dependencies.
   */
  @Override
  public SettingGuildRepository get() {
    return newInstance(providerProvider.get(), repositoryProvider.get(), localProvider.get(), remoteProvider.get(), remoteDownloadDataSourceProvider.get(), remoteFormDataSourceProvider.get());
  }
}
