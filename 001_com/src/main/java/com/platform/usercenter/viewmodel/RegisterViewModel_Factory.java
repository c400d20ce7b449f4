/*
 * Builds RegisterViewModel for a javax.inject based injector. It holds one Provider for each
 * constructor dependency, and get() draws a value from each and constructs through newInstance.
 * create is the static way to assemble the factory from the three providers.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.repository.IRegisterRepository;

public final class RegisterViewModel_Factory implements Provider<RegisterViewModel> {
  private final Provider<IRegisterRepository> repositoryProvider;

  private final Provider<IUpwardProvider> upwardProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public RegisterViewModel_Factory(Provider<IRegisterRepository> repositoryProvider,
      Provider<IUpwardProvider> upwardProvider, Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.upwardProvider = upwardProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Every get() builds a new RegisterViewModel. The values are drawn in constructor order:
    // repository, upward provider, helper.
    return newInstance(repositoryProvider.get(), upwardProvider.get(), helperProvider.get());
  }

  public static RegisterViewModel_Factory create(
      Provider<IRegisterRepository> repositoryProvider, Provider<IUpwardProvider> upwardProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new RegisterViewModel_Factory(repositoryProvider, upwardProvider, helperProvider);
  }

  /**
   * Lives in the same package, so it can reach RegisterViewModel's package-private constructor.
   */
  public static RegisterViewModel newInstance(IRegisterRepository repository,
      IUpwardProvider upwardProvider, ProtocolHelper helper) {
    return new RegisterViewModel(repository, upwardProvider, helper);
  }
}
