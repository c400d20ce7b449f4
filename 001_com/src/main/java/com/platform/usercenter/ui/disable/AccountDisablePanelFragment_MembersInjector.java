/*
 * Dagger members injector that fills AccountDisablePanelFragment's public mFactory field.
 * injectMembers asks the provider for a value on every call and assigns it through the static
 * injectMFactory.
 */
package com.platform.usercenter.ui.disable;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountDisablePanelFragment_MembersInjector implements MembersInjector<AccountDisablePanelFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountDisablePanelFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountDisablePanelFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountDisablePanelFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountDisablePanelFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Static so the field can be set directly with a ready factory, without going through a
   * Provider.
   */
  public static void injectMFactory(AccountDisablePanelFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
