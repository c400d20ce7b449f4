/*
 * Provider that builds a new DiffOpAccountViewModelFactory on each get(), using the map currently
 * returned by viewModelsProvider. The static create wraps a provider, and newInstance builds a
 * factory directly from a map.
 */
package com.heytap.usercenter.oversea.oneplus.viewmodule;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings("rawtypes")
public final class DiffOpAccountViewModelFactory_Factory implements Provider<DiffOpAccountViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public DiffOpAccountViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public DiffOpAccountViewModelFactory get() {
    // The map is fetched from its provider on every call, so each get() returns a separate
    // factory.
    return newInstance(viewModelsProvider.get());
  }

  public static DiffOpAccountViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new DiffOpAccountViewModelFactory_Factory(viewModelsProvider);
  }

  public static DiffOpAccountViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new DiffOpAccountViewModelFactory(viewModels);
  }
}
