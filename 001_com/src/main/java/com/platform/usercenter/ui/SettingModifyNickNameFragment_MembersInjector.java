/*
 * Dagger injector: create wraps the provider, and each injectMembers call takes one factory from
 * it and hands it to the static setter, which is public and needs no injector instance.
 */
package com.platform.usercenter.ui;

import com.platform.usercenter.viewmodel.AccountViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets viewModelFactory on SettingModifyNickNameFragment. injectMembers must run before the fragment builds its view
 * models.
 */
public final class SettingModifyNickNameFragment_MembersInjector implements MembersInjector<SettingModifyNickNameFragment> {
  /**
   * Asked once per injectMembers call; whether the factory is shared depends on its binding.
   */
  private final Provider<AccountViewModelFactory> viewModelFactoryProvider;

  public SettingModifyNickNameFragment_MembersInjector(Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingModifyNickNameFragment> create(
      Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    return new SettingModifyNickNameFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingModifyNickNameFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SettingModifyNickNameFragment instance,
      AccountViewModelFactory viewModelFactory) {
    // Plain field write that overwrites any earlier value; the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
