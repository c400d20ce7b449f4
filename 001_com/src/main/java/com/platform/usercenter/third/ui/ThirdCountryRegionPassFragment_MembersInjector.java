/*
 * Fills ThirdCountryRegionPassFragment's oversea flag and view-model factory from two providers.
 * create and the constructor only store the providers, and values are fetched when injectMembers
 * runs, once per fragment instance. Each value is assigned through a static helper that can also
 * be called on its own.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdCountryRegionPassFragment_MembersInjector implements MembersInjector<ThirdCountryRegionPassFragment> {
  private final Provider<Boolean> mIsOverseaOpProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public ThirdCountryRegionPassFragment_MembersInjector(
      Provider<Boolean> mIsOverseaOpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<ThirdCountryRegionPassFragment> create(
      Provider<Boolean> mIsOverseaOpProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new ThirdCountryRegionPassFragment_MembersInjector(mIsOverseaOpProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(ThirdCountryRegionPassFragment instance) {
    // The flag is set first; a null Boolean from its provider would throw NullPointerException
    // when unboxed into the boolean parameter.
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMIsOverseaOp(ThirdCountryRegionPassFragment instance,
      boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }

  public static void injectMFactory(ThirdCountryRegionPassFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
