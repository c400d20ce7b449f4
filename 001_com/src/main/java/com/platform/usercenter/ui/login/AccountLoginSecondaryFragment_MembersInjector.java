/*
 * Injects a ViewModelProvider.Factory into an AccountLoginSecondaryFragment through its mFactory
 * field. The class holds one provider, and injectMembers reads it again on each call before
 * passing the value to the static injectMFactory.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLoginSecondaryFragment_MembersInjector implements MembersInjector<AccountLoginSecondaryFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginSecondaryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginSecondaryFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginSecondaryFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginSecondaryFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Assigns without a null check, so a null factory passed here is stored as it is.
   */
  public static void injectMFactory(AccountLoginSecondaryFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
