/*
 * Fills the package-private mRepository field of AccountTokenRefresh from a Provider, which the
 * injection call in that class's constructor relies on. injectMembers asks the provider for a
 * repository on each call and hands it to the static injectMRepository, which can also be called
 * directly with a given repository.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.repository.IRefreshTokenRepository;

public final class AccountTokenRefresh_MembersInjector implements MembersInjector<AccountTokenRefresh> {
  private final Provider<IRefreshTokenRepository> mRepositoryProvider;

  public AccountTokenRefresh_MembersInjector(Provider<IRefreshTokenRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<AccountTokenRefresh> create(Provider<IRefreshTokenRepository> mRepositoryProvider) {
    return new AccountTokenRefresh_MembersInjector(mRepositoryProvider);
  }

  @Override
  public void injectMembers(AccountTokenRefresh instance) {
    injectMRepository(instance, mRepositoryProvider.get());
  }

  public static void injectMRepository(AccountTokenRefresh instance,
      IRefreshTokenRepository mRepository) {
    instance.mRepository = mRepository;
  }
}
