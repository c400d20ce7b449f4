/*
 * Builds SecurityCenterRepository objects for javax.inject from three Providers: account provider,
 * local data source and remote data source. get resolves all three in constructor order.
 * newInstance calls the package-private constructor directly for callers that already hold the
 * dependencies.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.local.LocalSecurityCenterDataSource;
import com.platform.usercenter.repository.remote.RemoteSecurityCenterDataSource;

public final class SecurityCenterRepository_Factory implements Provider {
  /**
   * Named after the constructor parameter "provider", which is why the name looks doubled.
   */
  private final Provider<IAccountProvider> providerProvider;

  private final Provider<LocalSecurityCenterDataSource> localProvider;

  private final Provider<RemoteSecurityCenterDataSource> remoteProvider;

  public SecurityCenterRepository_Factory(Provider<IAccountProvider> providerProvider,
      Provider<LocalSecurityCenterDataSource> localProvider,
      Provider<RemoteSecurityCenterDataSource> remoteProvider) {
    this.providerProvider = providerProvider;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  public static SecurityCenterRepository_Factory create(Provider<IAccountProvider> providerProvider,
      Provider<LocalSecurityCenterDataSource> localProvider,
      Provider<RemoteSecurityCenterDataSource> remoteProvider) {
    return new SecurityCenterRepository_Factory(providerProvider, localProvider, remoteProvider);
  }

  /**
   * Passes its arguments through in the same order as the repository constructor: account
   * provider, then local source, then remote source.
   */
  public static SecurityCenterRepository newInstance(IAccountProvider provider,
      LocalSecurityCenterDataSource local, RemoteSecurityCenterDataSource remote) {
    return new SecurityCenterRepository(provider, local, remote);
  }

  /**
   * Takes a fresh value from each Provider on every call, so any scoping or sharing depends on
   * what those Providers return.
   */
  @Override
  public SecurityCenterRepository get() {
    return newInstance(providerProvider.get(), localProvider.get(), remoteProvider.get());
  }
}
