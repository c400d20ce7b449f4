/*
 * Fills the four injected fields of HalfLoginInputCodFragment for Dagger: a
 * ViewModelProvider.Factory, a String, a Boolean and an ARouter instance. The providers are
 * captured once at construction. injectMembers asks each provider for a value and assigns it
 * through the static inject methods in a fixed order, factory first and router last. Because the
 * static methods assign fields directly, those fields on the fragment must be visible from this
 * package.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;

public final class HalfLoginInputCodFragment_MembersInjector implements MembersInjector<HalfLoginInputCodFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mStaticUrlProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  public HalfLoginInputCodFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
  }

  /**
   * Equivalent to calling the constructor, but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<HalfLoginInputCodFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider) {
    return new HalfLoginInputCodFragment_MembersInjector(
        mFactoryProvider,
         mStaticUrlProvider,
         mIsExpProvider,
         mRouterProvider);
  }

  /**
   * Calls get() on every injection, so whether the fragment receives a shared or a new object
   * depends on each provider's binding.
   */
  @Override
  public void injectMembers(HalfLoginInputCodFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
  }

  public static void injectMFactory(HalfLoginInputCodFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMStaticUrl(HalfLoginInputCodFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }

  /**
   * The Boolean from the provider is unboxed into this boolean parameter before the assignment.
   */
  public static void injectMIsExp(HalfLoginInputCodFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMRouter(HalfLoginInputCodFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }
}
