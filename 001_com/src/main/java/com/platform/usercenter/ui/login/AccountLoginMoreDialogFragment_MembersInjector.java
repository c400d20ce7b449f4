/*
 * Supplies an AccountLoginMoreDialogFragment with its ViewModelProvider.Factory by writing the
 * mFactory field. injectMembers fetches a factory from mFactoryProvider each time it runs, whereas
 * injectMFactory takes one from the caller.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLoginMoreDialogFragment_MembersInjector implements MembersInjector<AccountLoginMoreDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * Stores the provider without calling it; no factory is obtained until injectMembers runs.
   */
  public AccountLoginMoreDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountLoginMoreDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountLoginMoreDialogFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginMoreDialogFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(AccountLoginMoreDialogFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
