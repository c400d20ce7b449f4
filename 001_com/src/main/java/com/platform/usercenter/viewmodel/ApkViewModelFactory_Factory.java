/*
 * Dependency-injection provider for ApkViewModelFactory. create wraps the provider of the
 * ViewModel map. Each get reads the map again and builds a new factory through newInstance, which
 * is static, so injection code can call it with a map it already has.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
  "rawtypes"
})
public final class ApkViewModelFactory_Factory implements Provider {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ApkViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @SuppressWarnings("unchecked")
  public static ApkViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
      return new ApkViewModelFactory_Factory(viewModelsProvider);
    }
@SuppressWarnings("unchecked")
public static ApkViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new ApkViewModelFactory(viewModels);
  }

  @Override
  public ApkViewModelFactory get() {
    // The map comes from viewModelsProvider on every call, not once at construction.
    return newInstance(viewModelsProvider.get());
  }
}
