/*
 * Fills AccountSettingFragment's package-private mFactory and mIsOverseaOp fields through Dagger's
 * MembersInjector, drawing each value from its own Provider. injectMembers reads the factory first
 * and the flag second. The static inject methods let each field be set alone.
 */
package com.platform.usercenter.diff.account.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class AccountSettingFragment_MembersInjector implements MembersInjector<AccountSettingFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  public AccountSettingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static MembersInjector<AccountSettingFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOpProvider) {
    return new AccountSettingFragment_MembersInjector(mFactoryProvider, mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(AccountSettingFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Boolean from the provider is unboxed into a boolean, so a null value would throw
    // NullPointerException.
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  public static void injectMFactory(
      AccountSettingFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsOverseaOp(AccountSettingFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
