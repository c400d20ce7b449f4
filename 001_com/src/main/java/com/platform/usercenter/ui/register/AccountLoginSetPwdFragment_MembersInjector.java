/*
 * Sets the ViewModelProvider.Factory field of an AccountLoginSetPwdFragment through Dagger's
 * MembersInjector contract. Each injectMembers call asks the provider for a factory and passes it
 * to the static injectMFactory. That method writes the fragment's mFactory field directly, so the
 * field must be visible from this package.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLoginSetPwdFragment_MembersInjector implements MembersInjector<AccountLoginSetPwdFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginSetPwdFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginSetPwdFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginSetPwdFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginSetPwdFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(AccountLoginSetPwdFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
