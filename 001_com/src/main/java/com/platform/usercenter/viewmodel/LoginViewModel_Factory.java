/*
 * Builds LoginViewModel instances for injection. get() pulls a repository and a helper from the
 * two stored providers and hands them to newInstance, which calls the package-private constructor,
 * so this factory must stay in the ViewModel's package.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.ILoginRepository;

/**
 * LoginViewModel_Factory
 */
public final class LoginViewModel_Factory implements Provider<LoginViewModel> {

  private final Provider<ILoginRepository> repositoryProvider;
  private final Provider<ProtocolHelper> helperProvider;


  public LoginViewModel_Factory(
          Provider<ILoginRepository> repositoryProvider,
          Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each get() queries both providers and constructs a new LoginViewModel.
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static LoginViewModel_Factory create(
          Provider<ILoginRepository> repositoryProvider,
          Provider<ProtocolHelper> helperProvider) {
    return new LoginViewModel_Factory(repositoryProvider, helperProvider);
  }

  public static LoginViewModel newInstance(ILoginRepository repository, ProtocolHelper helper) {
    return new LoginViewModel(repository, helper);
  }
}
