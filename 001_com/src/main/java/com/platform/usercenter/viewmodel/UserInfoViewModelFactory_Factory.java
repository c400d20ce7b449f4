/*
 * Supplies UserInfoViewModelFactory instances. get() reads the class-to-provider map from the
 * stored provider and passes it to newInstance, which calls the package-private constructor.
 * create() wraps the constructor for callers that hold only the map provider.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

import java.util.Map;

public final class UserInfoViewModelFactory_Factory implements Provider {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public UserInfoViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public UserInfoViewModelFactory get() {
    // The map is read on every get(), so each factory receives whatever map the provider returns
    // at that time.
    return newInstance(viewModelsProvider.get());
  }

  public static UserInfoViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new UserInfoViewModelFactory_Factory(viewModelsProvider);
  }

  public static UserInfoViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new UserInfoViewModelFactory(viewModels);
  }
}
