/*
 * Sets the two repository fields of a UserCenterAccountProvider, the logout repository and the
 * business-auth repository, from Dagger providers. injectMembers fetches one value from each
 * provider per call, logout first, and writes it through a static setter that assigns the
 * package-visible field directly.
 */
package com.platform.usercenter.provider;

import com.platform.usercenter.repository.IBizAuthRepository;
import com.platform.usercenter.repository.ILogoutRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterAccountProvider_MembersInjector implements MembersInjector<UserCenterAccountProvider> {
  private final Provider<ILogoutRepository> iLogoutRepositoryProvider;

  private final Provider<IBizAuthRepository> mBizAuthRepositoryProvider;

  public UserCenterAccountProvider_MembersInjector(Provider<ILogoutRepository> iLogoutRepositoryProvider,
      Provider<IBizAuthRepository> mBizAuthRepositoryProvider) {
    this.iLogoutRepositoryProvider = iLogoutRepositoryProvider;
    this.mBizAuthRepositoryProvider = mBizAuthRepositoryProvider;
  }

  public static MembersInjector<UserCenterAccountProvider> create(
      Provider<ILogoutRepository> iLogoutRepositoryProvider,
      Provider<IBizAuthRepository> mBizAuthRepositoryProvider) {
    // create only stores the providers; nothing is fetched until injectMembers runs.
    return new UserCenterAccountProvider_MembersInjector(iLogoutRepositoryProvider, mBizAuthRepositoryProvider);
  }

  @Override
  public void injectMembers(UserCenterAccountProvider instance) {
    // Each injectMembers call calls get() again, so whether two injected instances share a
    // repository depends on the provider's scope.
    injectILogoutRepository(instance, iLogoutRepositoryProvider.get());
    injectMBizAuthRepository(instance, mBizAuthRepositoryProvider.get());
  }

  public static void injectILogoutRepository(UserCenterAccountProvider instance,
      ILogoutRepository iLogoutRepository) {
    instance.iLogoutRepository = iLogoutRepository;
  }

  public static void injectMBizAuthRepository(UserCenterAccountProvider instance,
      IBizAuthRepository mBizAuthRepository) {
    instance.mBizAuthRepository = mBizAuthRepository;
  }
}
