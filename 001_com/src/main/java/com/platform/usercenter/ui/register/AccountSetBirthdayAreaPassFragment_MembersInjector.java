/*
 * Fills three package-visible fields of AccountSetBirthdayAreaPassFragment from injected
 * providers: two boolean flags and a ViewModel factory. An instance built by create reads one
 * value from each provider on every injectMembers call and writes it to the fragment. The static
 * setters let a caller assign any single field on its own.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountSetBirthdayAreaPassFragment_MembersInjector
    implements MembersInjector<AccountSetBirthdayAreaPassFragment> {

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOverseaOPProvider;

  public AccountSetBirthdayAreaPassFragment_MembersInjector(
      Provider<Boolean> mIsExpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOPProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOverseaOPProvider = mIsOverseaOPProvider;
  }

  public static MembersInjector<AccountSetBirthdayAreaPassFragment> create(
      Provider<Boolean> mIsExpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOPProvider) {
    return new AccountSetBirthdayAreaPassFragment_MembersInjector(
        mIsExpProvider,
        mFactoryProvider,
        mIsOverseaOPProvider);
  }

  /**
   * Reads the providers in field order with one get per field. A provider that builds a new value
   * on each get therefore gives this fragment instance its own value.
   */
  @Override
  public void injectMembers(AccountSetBirthdayAreaPassFragment instance) {
    injectMIsExp(instance, mIsExpProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsOverseaOP(instance, mIsOverseaOPProvider.get());
  }

  /**
   * Takes a primitive boolean, so the Boolean from mIsExpProvider is unboxed where injectMembers
   * calls this.
   */
  public static void injectMIsExp(AccountSetBirthdayAreaPassFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMFactory(AccountSetBirthdayAreaPassFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsOverseaOP(AccountSetBirthdayAreaPassFragment instance,
      boolean mIsOverseaOP) {
    instance.mIsOverseaOP = mIsOverseaOP;
  }
}
