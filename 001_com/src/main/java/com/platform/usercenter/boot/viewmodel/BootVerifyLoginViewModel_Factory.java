/*
 * Builds BootVerifyLoginViewModel from three repository Providers. get() reads each provider and
 * passes the values, in constructor order, to newInstance. Injection code can use either the
 * instance or the static create and newInstance methods.
 */
package com.platform.usercenter.boot.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

public final class BootVerifyLoginViewModel_Factory implements Provider<BootVerifyLoginViewModel> {

  /**
   * Provider for the repository used by checkRegister.
   */
  private final Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider;

  /**
   * Provider for the repository behind the login-code methods.
   */
  private final Provider<ILoginRepository> loginRepositoryProvider;

  /**
   * Provider for the repository behind register codes and setPwd.
   */
  private final Provider<IRegisterRepository> registerRepositoryProvider;

  /**
   * Stores the providers only; no repository is fetched until get() runs.
   */
  public BootVerifyLoginViewModel_Factory(
      Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IRegisterRepository> registerRepositoryProvider) {
    this.verifyInfoRepositoryRepositoryProvider = verifyInfoRepositoryRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.registerRepositoryProvider = registerRepositoryProvider;
  }

  public static BootVerifyLoginViewModel_Factory create(
      Provider<IVerifyInfoRepository> verifyInfoRepositoryRepositoryProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IRegisterRepository> registerRepositoryProvider) {
    return new BootVerifyLoginViewModel_Factory(verifyInfoRepositoryRepositoryProvider,
        loginRepositoryProvider, registerRepositoryProvider);
  }

  /**
   * Static route to the package-private constructor; the argument order must match it.
   */
  public static BootVerifyLoginViewModel newInstance(IVerifyInfoRepository verifyInfoRepository,
      ILoginRepository loginRepository,
      IRegisterRepository registerRepository) {
    return new BootVerifyLoginViewModel(verifyInfoRepository, loginRepository, registerRepository);
  }

  @Override
  public BootVerifyLoginViewModel get() {
    // Each call reads all three providers and returns a new view model.
    return newInstance(verifyInfoRepositoryRepositoryProvider.get(), loginRepositoryProvider.get(),
        registerRepositoryProvider.get());
  }
}
