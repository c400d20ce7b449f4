/*
 * Supplies BiometricBindRepository instances for injection. get() pulls one value from each of the
 * four stored providers and hands them to newInstance, which always constructs a fresh repository,
 * so this class caches nothing itself. create() and the public constructor do the same wiring.
 * newInstance can be called directly when the four dependencies are already at hand.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class BiometricBindRepository_Factory implements Provider<BiometricBindRepository> {
  private final Provider<LocalBiometricBindDataSource> localProvider;

  private final Provider<RemoteBiometricBindDataSource> remoteProvider;

  private final Provider<IAccountProvider> providerProvider;

  private final Provider<IUserDataSource> localUserDataSourceProvider;

  public BiometricBindRepository_Factory(Provider<LocalBiometricBindDataSource> localProvider,
      Provider<RemoteBiometricBindDataSource> remoteProvider,
      Provider<IAccountProvider> providerProvider,
      Provider<IUserDataSource> localUserDataSourceProvider) {
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
    this.providerProvider = providerProvider;
    this.localUserDataSourceProvider = localUserDataSourceProvider;
  }

  @Override
  public BiometricBindRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: local,
    // remote, account provider, user data source. A provider that throws stops the build before
    // the later ones are asked.
    return newInstance(localProvider.get(), remoteProvider.get(), providerProvider.get(), localUserDataSourceProvider.get());
  }

  public static BiometricBindRepository_Factory create(Provider<LocalBiometricBindDataSource> localProvider,
      Provider<RemoteBiometricBindDataSource> remoteProvider,
      Provider<IAccountProvider> providerProvider,
      Provider<IUserDataSource> localUserDataSourceProvider) {
    return new BiometricBindRepository_Factory(localProvider, remoteProvider, providerProvider, localUserDataSourceProvider);
  }

  public static BiometricBindRepository newInstance(LocalBiometricBindDataSource local,
      RemoteBiometricBindDataSource remote, IAccountProvider provider,
      IUserDataSource localUserDataSource) {
    return new BiometricBindRepository(local, remote, provider, localUserDataSource);
  }
}
