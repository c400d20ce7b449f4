/*
 * Creates GetOtpTypeRepository objects for injection. get() asks the remote config provider once
 * per call, and newInstance returns a new repository, so separate get() calls never return the
 * same instance.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

public final class GetOtpTypeRepository_Factory implements Provider<GetOtpTypeRepository> {
  private final Provider<RemoteConfigDataSource> remoteProvider;

  public GetOtpTypeRepository_Factory(Provider<RemoteConfigDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  @Override
  public GetOtpTypeRepository get() {
    return newInstance(remoteProvider.get());
  }

  public static GetOtpTypeRepository_Factory create(Provider<RemoteConfigDataSource> remoteProvider) {
    return new GetOtpTypeRepository_Factory(remoteProvider);
  }

  public static GetOtpTypeRepository newInstance(RemoteConfigDataSource remote) {
    return new GetOtpTypeRepository(remote);
  }
}
