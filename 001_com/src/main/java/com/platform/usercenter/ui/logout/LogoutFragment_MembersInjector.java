/*
 * Dagger members injector for LogoutFragment: it keeps providers for the view-model factory and
 * the oversea flag, and injectMembers copies one fresh value from each into the fragment's
 * package-private fields, mFactory and mIsOverseaOp. The static helpers set a single field
 * directly.
 */
package com.platform.usercenter.ui.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LogoutFragment_MembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  public LogoutFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static MembersInjector<LogoutFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsOverseaOpProvider) {
    return new LogoutFragment_MembersInjector(mFactoryProvider, mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    // Each provider's get() is called once per injection, factory first, then the flag.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  public static void injectMFactory(LogoutFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The provider's Boolean is unboxed to fill this boolean parameter, so a null provider value
   * would throw NullPointerException.
   */
  public static void injectMIsOverseaOp(LogoutFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
