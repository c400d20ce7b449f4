/*
 * Supplies ThirdAccountRepository instances for injection. get() takes the current value from each
 * of its two providers and passes them to newInstance, which calls the public constructor, so
 * every get() yields a new repository.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;

public final class ThirdAccountRepository_Factory implements Provider {
  private final Provider<IUserDataSource> userDataSourceProvider;

  private final Provider<RemoteThirdAccountDataSource> mRemoteProvider;

  public ThirdAccountRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteThirdAccountDataSource> mRemoteProvider) {
    this.userDataSourceProvider = userDataSourceProvider;
    this.mRemoteProvider = mRemoteProvider;
  }

  public static ThirdAccountRepository_Factory create(Provider<IUserDataSource> userDataSourceProvider,
      Provider<RemoteThirdAccountDataSource> mRemoteProvider) {
    return new ThirdAccountRepository_Factory(userDataSourceProvider, mRemoteProvider);
  }

  /**
   * The order matches the constructor: local user source first, remote source second.
   */
  public static ThirdAccountRepository newInstance(IUserDataSource userDataSource,
      RemoteThirdAccountDataSource remote) {
    return new ThirdAccountRepository(userDataSource, remote);
  }

  @Override
  public ThirdAccountRepository get() {
    return newInstance(userDataSourceProvider.get(), mRemoteProvider.get());
  }
}
