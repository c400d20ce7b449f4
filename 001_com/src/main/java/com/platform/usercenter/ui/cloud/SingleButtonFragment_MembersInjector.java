/*
 * Dagger injector: create keeps the provider, and each injectMembers call takes one factory from
 * it and passes it to the public static setter.
 */
package com.platform.usercenter.ui.cloud;

import com.platform.usercenter.viewmodel.AccountViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets viewModelFactory on SingleButtonFragment. injectMembers must run before the fragment builds its view
 * models.
 */
public final class SingleButtonFragment_MembersInjector implements MembersInjector<SingleButtonFragment> {
  /**
   * Queried on every injectMembers call; its binding decides whether the factory is shared.
   */
  private final Provider<AccountViewModelFactory> viewModelFactoryProvider;

  public SingleButtonFragment_MembersInjector(Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SingleButtonFragment> create(
      Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    return new SingleButtonFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleButtonFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SingleButtonFragment instance,
      AccountViewModelFactory viewModelFactory) {
    // Direct field write replacing any earlier value; the field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
