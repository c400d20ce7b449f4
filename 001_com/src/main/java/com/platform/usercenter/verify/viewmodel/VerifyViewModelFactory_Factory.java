/*
 * Builds a VerifyViewModelFactory from a map of ViewModel classes to providers, read from the
 * wrapped provider on each get. The map holds providers rather than models, so building the
 * factory creates no ViewModel. In the verify core component the map has only the VerifyNameModel
 * entry, and DoubleCheck caches the result.
 */
package com.platform.usercenter.verify.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;
import java.util.Map;

public final class VerifyViewModelFactory_Factory implements Provider {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public VerifyViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public VerifyViewModelFactory get() {
    return newInstance(viewModelsProvider.get());
  }

  public static VerifyViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new VerifyViewModelFactory_Factory(viewModelsProvider);
  }

  public static VerifyViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new VerifyViewModelFactory(viewModels);
  }
}
