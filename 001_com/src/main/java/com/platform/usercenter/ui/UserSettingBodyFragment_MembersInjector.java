/*
 * Fills the injectable fields of a UserSettingBodyFragment from seven providers. injectMembers
 * pulls one value from each provider and passes it to a static inject method that writes the
 * fragment field directly. Two methods write fields whose names differ from the method names:
 * injectMFactory sets viewModelFactory, and injectMAccountProvider sets accountProvider. The
 * static methods can be used on their own to set one field without the others.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class UserSettingBodyFragment_MembersInjector implements MembersInjector<UserSettingBodyFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOrangeProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  private final Provider<Boolean> mIsPrimaryUserProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  /**
   * The order is the factory first, then the five flags, then the account provider, and it must
   * match create and its caller. The Boolean parameters are interchangeable by type, so a mix-up
   * still compiles.
   */
  public UserSettingBodyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsOrangeProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOverseaOpProvider,
      Provider<Boolean> mIsPrimaryUserProvider, Provider<Boolean> mIsOpenProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOrangeProvider = mIsOrangeProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
    this.mIsPrimaryUserProvider = mIsPrimaryUserProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<UserSettingBodyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsOrangeProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOverseaOpProvider,
      Provider<Boolean> mIsPrimaryUserProvider, Provider<Boolean> mIsOpenProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new UserSettingBodyFragment_MembersInjector(mFactoryProvider, mIsOrangeProvider, mIsExpProvider, mIsOverseaOpProvider, mIsPrimaryUserProvider, mIsOpenProvider, mAccountProvider);
  }

  /**
   * Takes the Factory but stores it in viewModelFactory, so code looking for an mFactory field on
   * this fragment will not find the value.
   */
  public static void injectMFactory(UserSettingBodyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.viewModelFactory = mFactory;
  }

  public static void injectMIsOrange(UserSettingBodyFragment instance, boolean mIsOrange) {
    instance.mIsOrange = mIsOrange;
  }

  public static void injectMIsExp(UserSettingBodyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsOverseaOp(UserSettingBodyFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }

  public static void injectMIsPrimaryUser(UserSettingBodyFragment instance,
      boolean mIsPrimaryUser) {
    instance.mIsPrimaryUser = mIsPrimaryUser;
  }

  public static void injectMIsOpen(UserSettingBodyFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  /**
   * Stores into the fragment's accountProvider field, not a field named mAccountProvider.
   */
  public static void injectMAccountProvider(UserSettingBodyFragment instance,
      IAccountProvider mAccountProvider) {
    instance.accountProvider = mAccountProvider;
  }

  @Override
  public void injectMembers(UserSettingBodyFragment instance) {
    // Each Boolean from a provider is unboxed on its way into a boolean parameter. A null value
    // throws NullPointerException and stops injection partway, leaving later fields, including
    // accountProvider, unset.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsOrange(instance, mIsOrangeProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
    injectMIsPrimaryUser(instance, mIsPrimaryUserProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }
}
