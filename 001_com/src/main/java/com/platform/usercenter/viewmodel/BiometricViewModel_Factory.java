/*
 * Supplies BiometricViewModel instances from a provider for the biometric bind repository and a
 * provider for ProtocolHelper. create only stores the two providers and performs no lookups. Each
 * get() call fetches one value from each provider and passes them to newInstance, so it constructs
 * a new view model every time rather than reusing one.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IBiometricBindRepository;

public final class BiometricViewModel_Factory implements Provider {
  private final Provider<IBiometricBindRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public BiometricViewModel_Factory(Provider<IBiometricBindRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  public static BiometricViewModel_Factory create(
      Provider<IBiometricBindRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new BiometricViewModel_Factory(repositoryProvider, helperProvider);
  }

  public static BiometricViewModel newInstance(IBiometricBindRepository repository,
      ProtocolHelper helper) {
    return new BiometricViewModel(repository, helper);
  }

  @Override
  public BiometricViewModel get() {
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }
}
