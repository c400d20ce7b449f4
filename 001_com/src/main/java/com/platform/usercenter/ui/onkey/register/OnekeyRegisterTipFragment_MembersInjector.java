/*
 * Fills both package-private fields of an OnekeyRegisterTipFragment. The constructor keeps a
 * provider for the ViewModelProvider.Factory and one for a Boolean. Each injectMembers call takes
 * one value from each provider, factory first, and assigns them through the static helpers, which
 * can also be called directly with ready values.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnekeyRegisterTipFragment_MembersInjector implements MembersInjector<OnekeyRegisterTipFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public OnekeyRegisterTipFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<OnekeyRegisterTipFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new OnekeyRegisterTipFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(OnekeyRegisterTipFragment instance) {
    // This must complete before the fragment's onCreate, which builds its SessionViewModel with
    // mFactory.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(OnekeyRegisterTipFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Takes a primitive, so the Boolean from mIsExpProvider is unboxed at the call in injectMembers;
   * a null from the provider throws NullPointerException there.
   */
  public static void injectMIsExp(OnekeyRegisterTipFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
