/*
 * Dependency-injection provider that builds an AccountViewModelFactory from a provider of the
 * ViewModel map. create only wraps the map provider. Each get fetches the map again and passes it
 * through newInstance, so every call returns a new factory.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
  "rawtypes"
})
public final class AccountViewModelFactory_Factory implements Provider {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public AccountViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @SuppressWarnings("unchecked")
  public static AccountViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
      return new AccountViewModelFactory_Factory(viewModelsProvider);
    }
@SuppressWarnings("unchecked")
public static AccountViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new AccountViewModelFactory(viewModels);
  }

  @Override
  public AccountViewModelFactory get() {
    // The map is read at get time, not when this provider is constructed.
    return newInstance(viewModelsProvider.get());
  }
}
