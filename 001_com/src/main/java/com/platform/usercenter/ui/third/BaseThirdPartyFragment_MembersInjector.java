/*
 * Dagger members injector that fills the two package-visible fields of BaseThirdPartyFragment,
 * mFactory and mIsExp, from their providers.
 */
package com.platform.usercenter.ui.third;

import androidx.lifecycle.ViewModelProvider;

public final class BaseThirdPartyFragment_MembersInjector implements dagger.MembersInjector<BaseThirdPartyFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final javax.inject.Provider<Boolean> mIsExpProvider;

  public BaseThirdPartyFragment_MembersInjector(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider,
      javax.inject.Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static dagger.MembersInjector<BaseThirdPartyFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider,
      javax.inject.Provider<Boolean> mIsExpProvider) {
    return new BaseThirdPartyFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BaseThirdPartyFragment instance) {
    // Both providers are queried on every injectMembers call, in this order; this must run before
    // onCreate, which reads mFactory.
    injectMFactory(instance, mFactoryProvider.get());
    // The provider's Boolean is unboxed into the primitive parameter, so a null value would throw
    // here.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(BaseThirdPartyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(BaseThirdPartyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
