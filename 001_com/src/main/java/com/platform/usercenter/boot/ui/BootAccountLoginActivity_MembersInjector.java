/*
 * Assigns injected values onto a BootAccountLoginActivity. It holds one Provider per field, and on
 * each injectMembers call it asks every provider for a value and writes it into the matching
 * field. The static inject methods each assign a single field and can be called on their own;
 * create builds the same object as the constructor.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class BootAccountLoginActivity_MembersInjector implements MembersInjector<BootAccountLoginActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootAccountLoginActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ARouter> mRouterProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mRouterProvider = mRouterProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootAccountLoginActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ARouter> mRouterProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootAccountLoginActivity_MembersInjector(mIsPadProvider, mRouterProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootAccountLoginActivity instance) {
    // mIsPad is set through BaseAccountActivity_MembersInjector rather than a local method, so
    // that injector's assignment applies here. Each get() runs again on every injectMembers call,
    // so injecting a second time can write new values.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(BootAccountLoginActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Takes a primitive boolean, so the Boolean from mIsExpProvider is unboxed at the call site, and
   * a null value throws NullPointerException before this runs.
   */
  public static void injectMIsExp(BootAccountLoginActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMRouter(BootAccountLoginActivity instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }
}
