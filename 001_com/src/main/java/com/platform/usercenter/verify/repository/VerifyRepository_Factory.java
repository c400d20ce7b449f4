/*
 * Builds a new VerifyRepository on each get, using the RemoteVerifyDataSource the wrapped provider
 * returns at that moment. newInstance does only the construction, for callers that already have a
 * data source.
 */
package com.platform.usercenter.verify.repository;

import javax.inject.Provider;
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource;

public final class VerifyRepository_Factory implements Provider {
  private final Provider<RemoteVerifyDataSource> mRemoteProvider;

  public VerifyRepository_Factory(Provider<RemoteVerifyDataSource> mRemoteProvider) {
    this.mRemoteProvider = mRemoteProvider;
  }

  @Override
  public VerifyRepository get() {
    return newInstance(mRemoteProvider.get());
  }

  public static VerifyRepository_Factory create(
      Provider<RemoteVerifyDataSource> mRemoteProvider) {
    return new VerifyRepository_Factory(mRemoteProvider);
  }

  public static VerifyRepository newInstance(RemoteVerifyDataSource mRemote) {
    return new VerifyRepository(mRemote);
  }
}
