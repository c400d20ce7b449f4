/*
 * Supplies ThirdAccountViewModel instances. get() takes one repository and one helper from the
 * stored providers and passes them to newInstance, which calls the package-private view model
 * constructor from inside the same package. create() wraps the constructor so callers can build
 * the factory from two providers.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IThridAccountRepository;

public final class ThirdAccountViewModel_Factory implements Provider {
  private final Provider<IThridAccountRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public ThirdAccountViewModel_Factory(
      Provider<IThridAccountRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ThirdAccountViewModel get() {
    // The providers are queried on every get() and nothing is cached here.
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static ThirdAccountViewModel_Factory create(
      Provider<IThridAccountRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new ThirdAccountViewModel_Factory(repositoryProvider, helperProvider);
  }

  public static ThirdAccountViewModel newInstance(IThridAccountRepository repository,
      ProtocolHelper helper) {
    return new ThirdAccountViewModel(repository, helper);
  }
}
