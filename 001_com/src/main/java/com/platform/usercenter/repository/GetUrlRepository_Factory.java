/*
 * Builds GetUrlRepository instances from an IUserDataSource and a RemoteGetBusinessDataSource.
 * get() asks the user provider before the remote one and passes both to newInstance, which
 * constructs a new repository each time.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;

public final class GetUrlRepository_Factory implements Provider<GetUrlRepository> {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteGetBusinessDataSource> remoteGetBusinessDataSourceProvider;

  public GetUrlRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteGetBusinessDataSource> remoteGetBusinessDataSourceProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.remoteGetBusinessDataSourceProvider = remoteGetBusinessDataSourceProvider;
  }

  @Override
  public GetUrlRepository get() {
    return newInstance(userDataSourceProvider.get(), remoteGetBusinessDataSourceProvider.get());
  }

  public static GetUrlRepository_Factory create(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteGetBusinessDataSource> remoteGetBusinessDataSourceProvider) {
    return new GetUrlRepository_Factory(userDataSourceProvider, remoteGetBusinessDataSourceProvider);
  }

  /**
   * get() uses this static path, and it also works without providers. The first argument becomes
   * the source of access tokens, and the second receives the getUrl request.
   */
  public static GetUrlRepository newInstance(IUserDataSource userDataSource,
      RemoteGetBusinessDataSource remote) {
    return new GetUrlRepository(userDataSource, remote);
  }
}
