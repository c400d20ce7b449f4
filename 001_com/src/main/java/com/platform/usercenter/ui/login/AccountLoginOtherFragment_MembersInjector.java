/*
 * Sets the mFactory field of an AccountLoginOtherFragment to a ViewModelProvider.Factory.
 * injectMembers pulls the factory from the stored provider and then delegates to injectMFactory,
 * which does the plain field assignment and can also be used on its own.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLoginOtherFragment_MembersInjector implements MembersInjector<AccountLoginOtherFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountLoginOtherFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  /**
   * Gives the same result as calling the constructor, but returns the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<AccountLoginOtherFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginOtherFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginOtherFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(AccountLoginOtherFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
