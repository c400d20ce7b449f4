/*
 * Injects a ViewModelProvider.Factory into an AccountContainerPanelFragment's mFactory field.
 * injectMembers takes the factory from mFactoryProvider on every call, while injectMFactory skips
 * the provider and sets a factory the caller gives it.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountContainerPanelFragment_MembersInjector implements MembersInjector<AccountContainerPanelFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountContainerPanelFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountContainerPanelFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountContainerPanelFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountContainerPanelFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Writes straight into the fragment's field, which therefore cannot be private, and overwrites
   * any earlier value.
   */
  public static void injectMFactory(AccountContainerPanelFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
