/*
 * Fills BootOverseaMainFragment's injected fields from five providers, each read once per
 * injectMembers call. The flag mIsPad is declared on the base class, so its injector does that
 * assignment, and static helpers write the rest directly.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;

public final class BootOverseaMainFragment_MembersInjector implements MembersInjector<BootOverseaMainFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mIsOverSeaProvider;

  public BootOverseaMainFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ARouter> mRouterProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOverSeaProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mRouterProvider = mRouterProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mIsOverSeaProvider = mIsOverSeaProvider;
  }

  public static MembersInjector<BootOverseaMainFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ARouter> mRouterProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mIsOverSeaProvider) {
    return new BootOverseaMainFragment_MembersInjector(mIsPadProvider, mRouterProvider, mFactoryProvider, mIsExpProvider, mIsOverSeaProvider);
  }

  @Override
  public void injectMembers(BootOverseaMainFragment instance) {
    // The base-class field is set first, through its own injector.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    // Provider<Boolean> values are unboxed into boolean parameters, so a null from the provider
    // would throw NullPointerException.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMIsOverSea(instance, mIsOverSeaProvider.get());
  }

  public static void injectMRouter(BootOverseaMainFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  public static void injectMFactory(BootOverseaMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(BootOverseaMainFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsOverSea(BootOverseaMainFragment instance, boolean mIsOverSea) {
    instance.mIsOverSea = mIsOverSea;
  }
}
