/*
 * Fills the injectable fields of a UserSettingFragment from eight providers. injectMembers pulls
 * one value from each provider in turn and passes it to a static inject method that assigns the
 * matching fragment field. Unlike the other fragments here, this one receives an
 * IAccountCoreProvider rather than an IAccountProvider. Two String providers are kept apart, one
 * for packageName and one for mPackageName, and each field is filled only from its own provider.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

public final class UserSettingFragment_MembersInjector implements MembersInjector<UserSettingFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsNeedScreenPassProvider;

  private final Provider<String> packageNameProvider;

  private final Provider<String> mPackageNameProvider;

  private final Provider<IAccountCoreProvider> mAccountCoreProvider;

  private final Provider<Boolean> mIsOrangeProvider;

  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  /**
   * The two String parameters are interchangeable by type, and so are the four Boolean parameters.
   * The positions must match create and its caller, because a swapped pair compiles but fills the
   * wrong fields.
   */
  public UserSettingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsNeedScreenPassProvider, Provider<String> packageNameProvider,
      Provider<String> mPackageNameProvider, Provider<IAccountCoreProvider> mAccountCoreProvider,
      Provider<Boolean> mIsOrangeProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> mIsOpenProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsNeedScreenPassProvider = mIsNeedScreenPassProvider;
    this.packageNameProvider = packageNameProvider;
    this.mPackageNameProvider = mPackageNameProvider;
    this.mAccountCoreProvider = mAccountCoreProvider;
    this.mIsOrangeProvider = mIsOrangeProvider;
    this.isExpProvider = isExpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  /**
   * Only forwards to the constructor, keeping the same argument order.
   */
  public static MembersInjector<UserSettingFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsNeedScreenPassProvider, Provider<String> packageNameProvider,
      Provider<String> mPackageNameProvider, Provider<IAccountCoreProvider> mAccountCoreProvider,
      Provider<Boolean> mIsOrangeProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> mIsOpenProvider) {
    return new UserSettingFragment_MembersInjector(mFactoryProvider, mIsNeedScreenPassProvider, packageNameProvider, mPackageNameProvider, mAccountCoreProvider, mIsOrangeProvider, isExpProvider, mIsOpenProvider);
  }

  public static void injectMFactory(UserSettingFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsNeedScreenPass(UserSettingFragment instance,
      boolean mIsNeedScreenPass) {
    instance.mIsNeedScreenPass = mIsNeedScreenPass;
  }

  public static void injectPackageName(UserSettingFragment instance, String packageName) {
    instance.packageName = packageName;
  }

  public static void injectMPackageName(UserSettingFragment instance, String mPackageName) {
    instance.mPackageName = mPackageName;
  }

  public static void injectMAccountCoreProvider(UserSettingFragment instance,
      IAccountCoreProvider mAccountCoreProvider) {
    instance.mAccountCoreProvider = mAccountCoreProvider;
  }

  public static void injectMIsOrange(UserSettingFragment instance, boolean mIsOrange) {
    instance.mIsOrange = mIsOrange;
  }

  /**
   * Writes the field isExp. The sibling injectors name this method injectMIsExp, but here it is
   * injectIsExp.
   */
  public static void injectIsExp(UserSettingFragment instance, boolean isExp) {
    instance.isExp = isExp;
  }

  public static void injectMIsOpen(UserSettingFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  @Override
  public void injectMembers(UserSettingFragment instance) {
    // Calls every provider again on each injection. The Boolean values are unboxed, so a null from
    // any flag provider throws NullPointerException and leaves the later fields, such as mIsOpen,
    // unassigned.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsNeedScreenPass(instance, mIsNeedScreenPassProvider.get());
    injectPackageName(instance, packageNameProvider.get());
    injectMPackageName(instance, mPackageNameProvider.get());
    injectMAccountCoreProvider(instance, mAccountCoreProvider.get());
    injectMIsOrange(instance, mIsOrangeProvider.get());
    injectIsExp(instance, isExpProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }
}
