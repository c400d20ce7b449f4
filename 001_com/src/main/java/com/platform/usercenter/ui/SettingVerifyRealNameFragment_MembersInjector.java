/*
 * Dagger injector: create wraps one provider, and every injectMembers call pulls a factory from it
 * and passes it to the static setter, callable without an injector instance.
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.viewmodel.AccountViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets viewModelFactory on SettingVerifyRealNameFragment. injectMembers must run before the fragment builds its view
 * models.
 */
public final class SettingVerifyRealNameFragment_MembersInjector implements MembersInjector<SettingVerifyRealNameFragment> {
  /**
   * Queried on each injectMembers call; the binding decides whether the same factory comes back.
   */
  private final Provider<AccountViewModelFactory> viewModelFactoryProvider;

  public SettingVerifyRealNameFragment_MembersInjector(Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingVerifyRealNameFragment> create(
      Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    return new SettingVerifyRealNameFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingVerifyRealNameFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingVerifyRealNameFragment instance,
      AccountViewModelFactory viewModelFactory) {
    // Direct field write replacing any earlier value; the field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
