/*
 * Dagger members injector that fills ChooseLoginFragment's package-private view-model factory and
 * router fields from two providers.
 */
package com.platform.usercenter.ui.onkey.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;

public final class ChooseLoginFragment_MembersInjector implements MembersInjector<ChooseLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<ARouter> mRouterProvider;

  public ChooseLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ARouter> mRouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mRouterProvider = mRouterProvider;
  }

  public static MembersInjector<ChooseLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ARouter> mRouterProvider) {
    return new ChooseLoginFragment_MembersInjector(mFactoryProvider, mRouterProvider);
  }

  @Override
  public void injectMembers(ChooseLoginFragment instance) {
    // Each call asks both providers again; whether that yields new objects depends on the scope of
    // their bindings.
    injectMFactory(instance, mFactoryProvider.get());
    injectMRouter(instance, mRouterProvider.get());
  }

  /**
   * The static setters write one field each and take a ready value instead of a provider.
   */
  public static void injectMFactory(ChooseLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMRouter(ChooseLoginFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }
}
