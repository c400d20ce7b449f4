/*
 * Supplies OpRefreshTokenRepository instances to javax.inject consumers. Each get call pulls a
 * remote data source and a storage repository from their providers and builds a new repository, so
 * nothing is cached here. create wraps the two providers, and newInstance builds a repository
 * directly from concrete dependencies.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpRefreshTokenDataSource;
import com.platform.usercenter.account.storage.repository.IStorageRepository;

public final class OpRefreshTokenRepository_Factory implements Provider {
  private final Provider<OpRefreshTokenDataSource> remoteProvider;

  private final Provider<IStorageRepository> repositoryProvider;

  public OpRefreshTokenRepository_Factory(Provider<OpRefreshTokenDataSource> remoteProvider,
      Provider<IStorageRepository> repositoryProvider) {
    this.remoteProvider = remoteProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static OpRefreshTokenRepository_Factory create(
      Provider<OpRefreshTokenDataSource> remoteProvider,
      Provider<IStorageRepository> repositoryProvider) {
    return new OpRefreshTokenRepository_Factory(remoteProvider, repositoryProvider);
  }

  public static OpRefreshTokenRepository newInstance(OpRefreshTokenDataSource remote,
      IStorageRepository storageRepository) {
    return new OpRefreshTokenRepository(remote, storageRepository);
  }

  @Override
  public OpRefreshTokenRepository get() {
    // Dependencies are fetched in constructor argument order: the remote source first, then the
    // storage repository.
    return newInstance(remoteProvider.get(), repositoryProvider.get());
  }
}
