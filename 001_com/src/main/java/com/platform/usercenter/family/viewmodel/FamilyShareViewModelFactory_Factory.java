/*
 * Provider for FamilyShareViewModelFactory. get() pulls the current ViewModel map from
 * viewModelsProvider and wraps it in a new FamilyShareViewModelFactory, so each get() returns a
 * fresh factory. newInstance builds the same factory from a map that is already at hand; it can
 * reach the package-private constructor because it is in the same package.
 */
package com.platform.usercenter.family.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilyShareViewModelFactory_Factory implements Provider<FamilyShareViewModelFactory> {
  // The map is fetched only when get() runs, not when this provider is constructed.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public FamilyShareViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public FamilyShareViewModelFactory get() {
    return newInstance(viewModelsProvider.get());
  }

  public static FamilyShareViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new FamilyShareViewModelFactory_Factory(viewModelsProvider);
  }

  public static FamilyShareViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new FamilyShareViewModelFactory(viewModels);
  }
}
