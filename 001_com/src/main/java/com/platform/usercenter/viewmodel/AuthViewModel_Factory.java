/*
 * Builds AuthViewModel instances from two injected providers, one for the auth repository and one
 * for the account token repository. create only stores the providers and reads neither of them.
 * Each get() call asks both providers for a value and passes the two values to newInstance, so
 * every call yields a new view model. newInstance can also be called directly when both
 * repositories are already at hand.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.repository.IBizAuthRepository;

public final class AuthViewModel_Factory implements Provider {
  private final Provider<IBizAuthRepository> authRepositoryProvider;

  private final Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

  public AuthViewModel_Factory(Provider<IBizAuthRepository> authRepositoryProvider,
      Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.accountTokenRepositoryProvider = accountTokenRepositoryProvider;
  }

  public static AuthViewModel_Factory create(
      Provider<IBizAuthRepository> authRepositoryProvider,
      Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, accountTokenRepositoryProvider);
  }

  public static AuthViewModel newInstance(IBizAuthRepository authRepository,
      IAccountTokenRepository tokenRepository) {
    return new AuthViewModel(authRepository, tokenRepository);
  }

  @Override
  public AuthViewModel get() {
    return newInstance(authRepositoryProvider.get(), accountTokenRepositoryProvider.get());
  }
}
