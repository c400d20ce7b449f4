/*
 * Fills the injectable fields of a SettingUserInfoEntranceFragment from eight Dagger providers.
 * The instance keeps one Provider per field, and injectMembers calls get() on each one and passes
 * the value to a matching static inject method that assigns the fragment field directly. The
 * static methods can also be called on their own to set a single field. The fragment fields are
 * written without setters, so they cannot be private. Each injectMembers call queries every
 * provider again, so whether the fragment gets a shared or a fresh object depends on how that
 * provider is bound.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

/**
 * Holds providers rather than values, so nothing is fetched until injectMembers runs.
 */
public final class SettingUserInfoEntranceFragment_MembersInjector implements MembersInjector<SettingUserInfoEntranceFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  /**
   * The five Boolean providers are unboxed when their values go into the boolean inject methods. A
   * provider that returns null therefore makes injectMembers throw NullPointerException.
   */
  private final Provider<Boolean> mHasNeedScreenPassProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsEuropeProvider;

  private final Provider<String> packageNameProvider;

  private final Provider<Boolean> mIsPadProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  /**
   * Parameters are positional, and five of them share the Provider<Boolean> type. Swapping two
   * flag providers would still compile but would set the wrong fragment fields; create passes them
   * in this same order.
   */
  public SettingUserInfoEntranceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider,
      Provider<Boolean> mHasNeedScreenPassProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsEuropeProvider, Provider<String> packageNameProvider,
      Provider<Boolean> mIsPadProvider, Provider<Boolean> mIsOverseaOpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
    this.mHasNeedScreenPassProvider = mHasNeedScreenPassProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsEuropeProvider = mIsEuropeProvider;
    this.packageNameProvider = packageNameProvider;
    this.mIsPadProvider = mIsPadProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the same argument order.
   */
  public static MembersInjector<SettingUserInfoEntranceFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider,
      Provider<Boolean> mHasNeedScreenPassProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsEuropeProvider, Provider<String> packageNameProvider,
      Provider<Boolean> mIsPadProvider, Provider<Boolean> mIsOverseaOpProvider) {
    return new SettingUserInfoEntranceFragment_MembersInjector(mFactoryProvider, mAccountProvider, mHasNeedScreenPassProvider, mIsExpProvider, mIsEuropeProvider, packageNameProvider, mIsPadProvider, mIsOverseaOpProvider);
  }

  public static void injectMFactory(SettingUserInfoEntranceFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMAccountProvider(SettingUserInfoEntranceFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  public static void injectMHasNeedScreenPass(SettingUserInfoEntranceFragment instance,
      boolean mHasNeedScreenPass) {
    instance.mHasNeedScreenPass = mHasNeedScreenPass;
  }

  public static void injectMIsExp(SettingUserInfoEntranceFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsEurope(SettingUserInfoEntranceFragment instance, boolean mIsEurope) {
    instance.mIsEurope = mIsEurope;
  }

  public static void injectPackageName(SettingUserInfoEntranceFragment instance,
      String packageName) {
    instance.packageName = packageName;
  }

  public static void injectMIsPad(SettingUserInfoEntranceFragment instance, boolean mIsPad) {
    instance.mIsPad = mIsPad;
  }

  public static void injectMIsOverseaOp(SettingUserInfoEntranceFragment instance,
      boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }

  @Override
  public void injectMembers(SettingUserInfoEntranceFragment instance) {
    // Fields are assigned one after another in this order. If a provider's get() throws, the
    // fields before it stay set and the rest keep their previous values.
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMHasNeedScreenPass(instance, mHasNeedScreenPassProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsEurope(instance, mIsEuropeProvider.get());
    injectPackageName(instance, packageNameProvider.get());
    injectMIsPad(instance, mIsPadProvider.get());
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }
}
