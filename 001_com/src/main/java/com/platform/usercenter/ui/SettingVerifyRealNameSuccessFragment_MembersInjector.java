/*
 * Dagger injector: create stores the provider, and each injectMembers call fetches one factory
 * from it and assigns it through the static setter, which is public so it can also be used without
 * an injector.
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.viewmodel.AccountViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets viewModelFactory on SettingVerifyRealNameSuccessFragment. injectMembers must run before the fragment builds its view
 * models.
 */
public final class SettingVerifyRealNameSuccessFragment_MembersInjector implements MembersInjector<SettingVerifyRealNameSuccessFragment> {
  /**
   * Queried anew on every injectMembers call; whether it returns one shared factory depends on its
   * binding.
   */
  private final Provider<AccountViewModelFactory> viewModelFactoryProvider;

  public SettingVerifyRealNameSuccessFragment_MembersInjector(Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingVerifyRealNameSuccessFragment> create(
      Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    return new SettingVerifyRealNameSuccessFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingVerifyRealNameSuccessFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingVerifyRealNameSuccessFragment instance,
      AccountViewModelFactory viewModelFactory) {
    // Direct assignment that replaces any earlier value; the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
