/*
 * Builds VerifyInfoRepository from a provider of RemoteVerifyInfoDataSource. get() asks the
 * provider for the data source and constructs a new repository on each call, and newInstance
 * reaches the package-private constructor directly.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

public final class VerifyInfoRepository_Factory implements Provider {
  private final Provider<RemoteVerifyInfoDataSource> remoteProvider;

  public VerifyInfoRepository_Factory(Provider<RemoteVerifyInfoDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  public static VerifyInfoRepository_Factory create(
      Provider<RemoteVerifyInfoDataSource> remoteProvider) {
    return new VerifyInfoRepository_Factory(remoteProvider);
  }

  public static VerifyInfoRepository newInstance(RemoteVerifyInfoDataSource remote) {
    return new VerifyInfoRepository(remote);
  }

  @Override
  public VerifyInfoRepository get() {
    return newInstance(remoteProvider.get());
  }
}
