/*
 * Dagger members injector for OpenNoticeFragment that fills four fields from four providers: the
 * ViewModel factory, the account provider, the router and an open flag. injectMembers calls get()
 * on each provider once per call, in that fixed order, and assigns each value through a matching
 * static setter. The static setters can also set a single field directly.
 */
package com.platform.usercenter.ui.empty;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class OpenNoticeFragment_MembersInjector implements MembersInjector<OpenNoticeFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<ARouter> mRouterProvider;

  /**
   * The Boolean from this provider is unboxed when passed to injectMIsOpen, so a null from get()
   * throws NullPointerException.
   */
  private final Provider<Boolean> mIsOpenProvider;

  public OpenNoticeFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mIsOpenProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
    this.mRouterProvider = mRouterProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  public static MembersInjector<OpenNoticeFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider, Provider<ARouter> mRouterProvider,
      Provider<Boolean> mIsOpenProvider) {
    return new OpenNoticeFragment_MembersInjector(mFactoryProvider, mAccountProvider, mRouterProvider, mIsOpenProvider);
  }

  @Override
  public void injectMembers(OpenNoticeFragment instance) {
    // Each get() runs on every injectMembers call. Whether a new instance is returned depends on
    // the binding behind the provider.
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }

  public static void injectMFactory(OpenNoticeFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMAccountProvider(OpenNoticeFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  public static void injectMRouter(OpenNoticeFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  /**
   * Takes a primitive boolean, so the field can only hold true or false, never null.
   */
  public static void injectMIsOpen(OpenNoticeFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }
}
