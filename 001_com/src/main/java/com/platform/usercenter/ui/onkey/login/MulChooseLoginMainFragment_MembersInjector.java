/*
 * Copies seven values into the fields of a MulChooseLoginMainFragment: an account provider, a
 * ViewModel factory and five boolean flags. injectMembers asks each Provider for its value only at
 * the moment it runs, so every injection takes whatever the providers return at that time. Each
 * static inject method assigns exactly one field, so a single field can be set without building an
 * injector.
 */
package com.platform.usercenter.ui.onkey.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class MulChooseLoginMainFragment_MembersInjector implements MembersInjector<MulChooseLoginMainFragment> {
  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * The five Boolean providers are passed to inject methods that take a primitive boolean, so each
   * value is auto-unboxed and a provider returning null would throw NullPointerException during
   * injection.
   */
  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> isRedProvider;

  private final Provider<Boolean> isOverseaOpProvider;

  public MulChooseLoginMainFragment_MembersInjector(Provider<IAccountProvider> mAccountProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> isRedProvider,
      Provider<Boolean> isOverseaOpProvider) {
    this.mAccountProvider = mAccountProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.isRedProvider = isRedProvider;
    this.isOverseaOpProvider = isOverseaOpProvider;
  }

  /**
   * Only stores the providers, calling none of them, so nothing is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<MulChooseLoginMainFragment> create(
      Provider<IAccountProvider> mAccountProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> isRedProvider,
      Provider<Boolean> isOverseaOpProvider) {
    return new MulChooseLoginMainFragment_MembersInjector(mAccountProvider, mFactoryProvider, mHasWesternEuropeProvider, mIsExpProvider, mIsOpenProvider, isRedProvider, isOverseaOpProvider);
  }

  @Override
  public void injectMembers(MulChooseLoginMainFragment instance) {
    // Fields are filled in declaration order, one get() per provider; if any provider throws, the
    // fields after it stay unset on the instance.
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectIsRed(instance, isRedProvider.get());
    injectIsOverseaOp(instance, isOverseaOpProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument is stored as given.
   */
  public static void injectMAccountProvider(MulChooseLoginMainFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  public static void injectMFactory(MulChooseLoginMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMHasWesternEurope(MulChooseLoginMainFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  public static void injectMIsExp(MulChooseLoginMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsOpen(MulChooseLoginMainFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  public static void injectIsRed(MulChooseLoginMainFragment instance, boolean isRed) {
    instance.isRed = isRed;
  }

  public static void injectIsOverseaOp(MulChooseLoginMainFragment instance, boolean isOverseaOp) {
    instance.isOverseaOp = isOverseaOp;
  }
}
