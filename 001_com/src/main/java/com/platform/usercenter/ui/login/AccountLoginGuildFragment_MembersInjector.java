/*
 * Fills six fields of an AccountLoginGuildFragment: a ViewModelProvider.Factory, four boolean
 * flags and an IAccountProvider. Each value comes from its own Provider, passed to the constructor
 * or to create in the same order the fields are declared. injectMembers reads every provider once
 * and hands each value to a static setter. Each setter can also be called alone to set one field.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class AccountLoginGuildFragment_MembersInjector implements MembersInjector<AccountLoginGuildFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * The four Boolean providers share one type, so only their position in the constructor tells
   * them apart. Swapping two of these arguments still compiles but sets the wrong flag.
   */
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOverSeaOPProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public AccountLoginGuildFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOverSeaOPProvider,
      Provider<Boolean> mIsFeedbackProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOverSeaOPProvider = mIsOverSeaOPProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<AccountLoginGuildFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOverSeaOPProvider, Provider<Boolean> mIsFeedbackProvider,
      Provider<Boolean> mHasWesternEuropeProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new AccountLoginGuildFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mIsOverSeaOPProvider, mIsFeedbackProvider, mHasWesternEuropeProvider, mAccountProvider);
  }

  /**
   * Injects in declaration order, factory first and account provider last. An exception from any
   * get leaves the remaining fields untouched, so a partly injected fragment is possible.
   */
  @Override
  public void injectMembers(AccountLoginGuildFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOverSeaOP(instance, mIsOverSeaOPProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  public static void injectMFactory(AccountLoginGuildFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The Boolean from mIsExpProvider is unboxed to boolean when it is passed here. A provider that
   * returns null therefore throws a NullPointerException before the field is set, and the same
   * holds for the other three flag setters.
   */
  public static void injectMIsExp(AccountLoginGuildFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsOverSeaOP(AccountLoginGuildFragment instance, boolean mIsOverSeaOP) {
    instance.mIsOverSeaOP = mIsOverSeaOP;
  }

  public static void injectMIsFeedback(AccountLoginGuildFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }

  public static void injectMHasWesternEurope(AccountLoginGuildFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  public static void injectMAccountProvider(AccountLoginGuildFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
