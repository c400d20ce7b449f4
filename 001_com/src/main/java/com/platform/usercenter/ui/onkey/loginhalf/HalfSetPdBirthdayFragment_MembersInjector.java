/*
 * Sets the two injected fields of HalfSetPdBirthdayFragment, taking fresh values from both
 * providers on each injectMembers call. The static inject methods write the fields directly, so
 * both fields must stay visible from this package.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HalfSetPdBirthdayFragment_MembersInjector implements MembersInjector<HalfSetPdBirthdayFragment> {
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HalfSetPdBirthdayFragment_MembersInjector(Provider<Boolean> mIsExpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HalfSetPdBirthdayFragment> create(
      Provider<Boolean> mIsExpProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HalfSetPdBirthdayFragment_MembersInjector(mIsExpProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(HalfSetPdBirthdayFragment instance) {
    // The Boolean from the provider is unboxed to fit injectMIsExp's boolean parameter, so a
    // provider that returns null throws NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMIsExp(HalfSetPdBirthdayFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMFactory(HalfSetPdBirthdayFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
