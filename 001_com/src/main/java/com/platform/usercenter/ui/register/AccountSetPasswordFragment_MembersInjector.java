/*
 * Sets the ViewModel factory and the oversea flag on AccountSetPasswordFragment from injected
 * providers. injectMembers reads each provider once and writes the package-visible fields. The
 * static setters let a caller assign one field alone. The fragment reads mFactory in onCreate and
 * mIsOverseaOP in initView, so injection must be done before either runs.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountSetPasswordFragment_MembersInjector
    implements MembersInjector<AccountSetPasswordFragment> {

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOverseaOPProvider;

  public AccountSetPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOPProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOverseaOPProvider = mIsOverseaOPProvider;
  }

  public static MembersInjector<AccountSetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOPProvider) {
    return new AccountSetPasswordFragment_MembersInjector(mFactoryProvider, mIsOverseaOPProvider);
  }

  @Override
  public void injectMembers(AccountSetPasswordFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsOverseaOP(instance, mIsOverseaOPProvider.get());
  }

  public static void injectMFactory(AccountSetPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Takes a primitive boolean, so the Boolean from mIsOverseaOPProvider is unboxed when
   * injectMembers calls this.
   */
  public static void injectMIsOverseaOP(AccountSetPasswordFragment instance,
      boolean mIsOverseaOP) {
    instance.mIsOverseaOP = mIsOverseaOP;
  }
}
