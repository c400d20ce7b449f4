/*
 * Copies seven dependencies from Dagger Providers into fields of an AccountRegisterSmsFragment.
 * The create method wraps the providers in an injector. Its injectMembers method calls get() on
 * each provider and passes the value to a matching static inject method, which writes one field.
 * Those static methods can also be called on their own to set a single field without touching the
 * other providers.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;

public final class AccountRegisterSmsFragment_MembersInjector implements MembersInjector<AccountRegisterSmsFragment> {
  /**
   * Providers are kept for the injector's lifetime and read again on every injectMembers call, so
   * each injection asks the provider anew rather than reusing an earlier value.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mStaticUrlProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  private final Provider<Boolean> mIsOverSeaOPProvider;

  public AccountRegisterSmsFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsFeedbackProvider, Provider<Boolean> mIsOverSeaOPProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
    this.mIsOverSeaOPProvider = mIsOverSeaOPProvider;
  }

  /**
   * Same result as calling the constructor, with the providers in the same order.
   */
  public static MembersInjector<AccountRegisterSmsFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsFeedbackProvider,
      Provider<Boolean> mIsOverSeaOPProvider) {
    return new AccountRegisterSmsFragment_MembersInjector(mFactoryProvider, mStaticUrlProvider, mIsExpProvider, mRouterProvider, mHasWesternEuropeProvider, mIsFeedbackProvider, mIsOverSeaOPProvider);
  }

  /**
   * Assigns the field directly, so the fragment field must be visible from this package-level
   * class; no null check is made.
   */
  public static void injectMFactory(AccountRegisterSmsFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMStaticUrl(AccountRegisterSmsFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }

  /**
   * The boolean parameter means the Provider<Boolean> value is unboxed at the call site, so a
   * provider that returns null throws NullPointerException before this method runs.
   */
  public static void injectMIsExp(AccountRegisterSmsFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMRouter(AccountRegisterSmsFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  public static void injectMHasWesternEurope(AccountRegisterSmsFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  public static void injectMIsFeedback(AccountRegisterSmsFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }

  public static void injectMIsOverSeaOP(AccountRegisterSmsFragment instance, boolean mIsOverSeaOP) {
    instance.mIsOverSeaOP = mIsOverSeaOP;
  }

  /**
   * Fields are set in a fixed order. If a provider's get() throws partway through, the fields
   * before it are already assigned and the ones after it stay at their previous values.
   */
  @Override
  public void injectMembers(AccountRegisterSmsFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
    injectMIsOverSeaOP(instance, mIsOverSeaOPProvider.get());
  }
}
