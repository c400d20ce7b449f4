/*
 * Creates UpwardRepository objects from two providers. Each get call asks mRemoteProvider for a
 * RemoteUpwardDataSource and mProvider for an IAccountProvider, then passes both to newInstance.
 * newInstance builds a new repository on every call and does no null check, unlike the module
 * factories, which wrap their results in checkNotNull.
 */
package com.platform.usercenter.ac.upward.repository;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.ac.upward.repository.remote.RemoteUpwardDataSource;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class UpwardRepository_Factory implements Factory<UpwardRepository> {
  private final Provider<RemoteUpwardDataSource> mRemoteProvider;

  private final Provider<IAccountProvider> mProvider;

  public UpwardRepository_Factory(Provider<RemoteUpwardDataSource> mRemoteProvider,
      Provider<IAccountProvider> mProvider) {
    this.mRemoteProvider = mRemoteProvider;
    this.mProvider = mProvider;
  }

  @Override
  public UpwardRepository get() {
    // The remote source is fetched before the account provider, matching the order of the
    // constructor's arguments.
    return newInstance(mRemoteProvider.get(), mProvider.get());
  }

  public static UpwardRepository_Factory create(Provider<RemoteUpwardDataSource> mRemoteProvider,
      Provider<IAccountProvider> mProvider) {
    return new UpwardRepository_Factory(mRemoteProvider, mProvider);
  }

  public static UpwardRepository newInstance(RemoteUpwardDataSource mRemote,
      IAccountProvider mProvider) {
    return new UpwardRepository(mRemote, mProvider);
  }
}
