/*
 * Supplies UpgradeRepository instances wired to a user data source and a RemoteUpgradeDataSource.
 * Each get() call asks both providers for their current instances and builds a new repository, and
 * the factory keeps none. create and newInstance are static shortcuts for building the factory or
 * the repository directly.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;

public final class UpgradeRepository_Factory implements Provider {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteUpgradeDataSource> remoteProvider;

  public UpgradeRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteUpgradeDataSource> remoteProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteProvider = remoteProvider;
  }

  public static UpgradeRepository_Factory create(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteUpgradeDataSource> remoteProvider) {
    return new UpgradeRepository_Factory(userDataSourceProvider, remoteProvider);
  }

  public static UpgradeRepository newInstance(IUserDataSource userDataSource,
      RemoteUpgradeDataSource remote) {
    return new UpgradeRepository(userDataSource, remote);
  }

  @Override
  public UpgradeRepository get() {
    return newInstance(userDataSourceProvider.get(), remoteProvider.get());
  }
}
