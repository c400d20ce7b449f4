package com.platform.usercenter.ui.onkey.login;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.injector.MembersInjector;
import com.jalrovik.provider.Provider;
import com.jalrovik.router.PostcardRouter;

/**
 * Writes straight into the fragment's package-private fields, which is why it shares the
 * fragment's package.
 */
public final class ChooseLoginFragment_MembersInjector implements MembersInjector<ChooseLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<PostcardRouter> mRouterProvider;

  public ChooseLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<PostcardRouter> mRouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mRouterProvider = mRouterProvider;
  }

  public static MembersInjector<ChooseLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<PostcardRouter> mRouterProvider) {
    return new ChooseLoginFragment_MembersInjector(mFactoryProvider, mRouterProvider);
  }

  @Override
  public void injectMembers(ChooseLoginFragment instance) {
    // The providers are asked again on every injection. Whether the fragment gets a shared or a
    // fresh factory and router depends on them.
    injectMFactory(instance, mFactoryProvider.get());
    injectMRouter(instance, mRouterProvider.get());
  }

  public static void injectMFactory(ChooseLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMRouter(ChooseLoginFragment instance, PostcardRouter mRouter) {
    instance.mRouter = mRouter;
  }
}
