/*
 * Sets BootMainFragment's mFactory and mIsExp from two providers, reading each provider anew on
 * every injectMembers call. Unlike the other boot fragment injectors it sets no mIsPad, and
 * BootMainFragment extends BaseInjectFragment, not BaseBootFragment.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootMainFragment_MembersInjector implements MembersInjector<BootMainFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new BootMainFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootMainFragment instance) {
    // Both fields must be set before onCreate, which builds the ViewModel with mFactory and
    // branches on mIsExp.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(BootMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(BootMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
