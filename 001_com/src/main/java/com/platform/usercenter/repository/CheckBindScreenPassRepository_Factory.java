/*
 * Wires CheckBindScreenPassRepository for injection. get() asks the user data source provider
 * first and the remote screen data source provider second, then passes both to newInstance.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;

public final class CheckBindScreenPassRepository_Factory implements Provider<CheckBindScreenPassRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteCheckScreenDataSource> remoteCheckScreenDataSourceProvider;

  public CheckBindScreenPassRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteCheckScreenDataSource> remoteCheckScreenDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteCheckScreenDataSourceProvider = remoteCheckScreenDataSourceProvider;
  }

  @Override
  public CheckBindScreenPassRepository get() {
    return newInstance(userDataSourceProvider.get(), remoteCheckScreenDataSourceProvider.get());
  }

  public static CheckBindScreenPassRepository_Factory create(
      Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteCheckScreenDataSource> remoteCheckScreenDataSourceProvider) {
    return new CheckBindScreenPassRepository_Factory(userDataSourceProvider, remoteCheckScreenDataSourceProvider);
  }

  /**
   * This method sits in the same package as the repository, so it can reach the package-private
   * constructor. Every call returns a new repository.
   */
  public static CheckBindScreenPassRepository newInstance(IUserDataSource userDataSource,
      RemoteCheckScreenDataSource remoteCheckScreenDataSource) {
    return new CheckBindScreenPassRepository(userDataSource, remoteCheckScreenDataSource);
  }
}
