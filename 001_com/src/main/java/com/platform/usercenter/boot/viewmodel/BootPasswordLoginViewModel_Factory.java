/*
 * Builds BootPasswordLoginViewModel from Providers of the verify-info and login repositories.
 * get() pulls a fresh value from each provider and passes both to the constructor, in that order.
 */
package com.platform.usercenter.boot.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

public final class BootPasswordLoginViewModel_Factory implements Provider<BootPasswordLoginViewModel> {

  /**
   * Provider for the repository used by checkRegister.
   */
  private final Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider;

  /**
   * Provider for the repository used by passwordLogin and setPasswordAndLogin.
   */
  private final Provider<ILoginRepository> loginRepositoryProvider;

  public BootPasswordLoginViewModel_Factory(Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider,
          Provider<ILoginRepository> loginRepositoryProvider) {
    this.verifyInfoRepositoryRepositoryProvider = verifyInfoRepositoryRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static BootPasswordLoginViewModel_Factory create(
          Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider,
          Provider<ILoginRepository> loginRepositoryProvider) {
    return new BootPasswordLoginViewModel_Factory(verifyInfoRepositoryRepositoryProvider, loginRepositoryProvider);
  }

  /**
   * Static route to the package-private constructor; the argument order must match the
   * constructor's.
   */
  public static BootPasswordLoginViewModel newInstance(IVerifyInfoRepository verifyInfoRepository, ILoginRepository loginRepository) {
    return new BootPasswordLoginViewModel(verifyInfoRepository, loginRepository);
  }

  @Override
  public BootPasswordLoginViewModel get() {
    // Creates a new view model on each call, reading both providers again.
    return newInstance(verifyInfoRepositoryRepositoryProvider.get(), loginRepositoryProvider.get());
  }
}
