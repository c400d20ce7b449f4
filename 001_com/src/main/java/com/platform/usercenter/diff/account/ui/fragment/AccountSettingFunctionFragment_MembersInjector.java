/*
 * Fills AccountSettingFunctionFragment's package-private mFactory, mIsOrange and mIsExp fields
 * through Dagger's MembersInjector. Each value comes from its own Provider. injectMembers reads
 * the providers in the order factory, orange, exp, once per call. The static inject methods let
 * each field be set alone. The fragment calls this through inject(this) in onCreate, before it
 * builds its view model.
 */
package com.platform.usercenter.diff.account.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class AccountSettingFunctionFragment_MembersInjector
    implements MembersInjector<AccountSettingFunctionFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOrangeProvider;

  private final Provider<Boolean> mIsExpProvider;

  public AccountSettingFunctionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOrangeProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOrangeProvider = mIsOrangeProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<AccountSettingFunctionFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOrangeProvider,
      Provider<Boolean> mIsExpProvider) {
    return new AccountSettingFunctionFragment_MembersInjector(
        mFactoryProvider, mIsOrangeProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(AccountSettingFunctionFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsOrange(instance, mIsOrangeProvider.get());
    // Each Boolean provider value is unboxed into a boolean, so a null would throw
    // NullPointerException before the field is set.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(
      AccountSettingFunctionFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsOrange(AccountSettingFunctionFragment instance, boolean mIsOrange) {
    instance.mIsOrange = mIsOrange;
  }

  public static void injectMIsExp(AccountSettingFunctionFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
