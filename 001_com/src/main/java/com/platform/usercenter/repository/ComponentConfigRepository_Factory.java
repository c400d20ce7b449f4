/*
 * Provides ComponentConfigRepository instances by pairing a local and a remote component-config
 * data source. get() reads the local provider, then the remote one, and newInstance builds a new
 * repository from them on each call.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;

public final class ComponentConfigRepository_Factory implements Provider<ComponentConfigRepository> {
  private final Provider<LocalComponentConfigDataSource> localProvider;

  private final Provider<RemoteComponentConfigDataSource> remoteProvider;

  public ComponentConfigRepository_Factory(Provider<LocalComponentConfigDataSource> localProvider,
      Provider<RemoteComponentConfigDataSource> remoteProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public ComponentConfigRepository get() {
    return newInstance(localProvider.get(), remoteProvider.get());
  }

  public static ComponentConfigRepository_Factory create(
      Provider<LocalComponentConfigDataSource> localProvider,
      Provider<RemoteComponentConfigDataSource> remoteProvider) {
    return new ComponentConfigRepository_Factory(localProvider, remoteProvider);
  }

  /**
   * Static way to build the repository when both data sources are already in hand, with no
   * providers involved.
   */
  public static ComponentConfigRepository newInstance(LocalComponentConfigDataSource local,
      RemoteComponentConfigDataSource remote) {
    return new ComponentConfigRepository(local, remote);
  }
}
