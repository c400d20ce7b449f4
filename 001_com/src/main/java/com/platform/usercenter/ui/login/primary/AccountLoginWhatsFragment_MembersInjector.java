/*
 * A Dagger members injector that sets the fragment's package-private mFactory and mIsExp fields
 * from two providers. injectMembers takes a fresh value from each provider on every call, setting
 * the factory before the flag. The static inject methods let a component set each field on its
 * own.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLoginWhatsFragment_MembersInjector implements MembersInjector<AccountLoginWhatsFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public AccountLoginWhatsFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<AccountLoginWhatsFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new AccountLoginWhatsFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(AccountLoginWhatsFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(AccountLoginWhatsFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The provider's Boolean is unboxed into boolean here, so a null value from mIsExpProvider would
   * throw a NullPointerException.
   */
  public static void injectMIsExp(AccountLoginWhatsFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
