/*
 * Supplies DiffViewModelFactory instances from a provider of the map from view model class to
 * provider. create only stores that provider. Each get() reads the map and builds a new
 * DiffViewModelFactory around it. newInstance does the same from a map already at hand; it is
 * needed because the factory's constructor is package-private.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

public final class DiffViewModelFactory_Factory implements Provider {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public DiffViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  public static DiffViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new DiffViewModelFactory_Factory(viewModelsProvider);
  }

  public static DiffViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new DiffViewModelFactory(viewModels);
  }

  @Override
  public DiffViewModelFactory get() {
    return newInstance(viewModelsProvider.get());
  }
}
