/*
 * Sets three fields on an AccountContainerFragment: the ARouter, the ViewModelProvider.Factory and
 * the IAccountProvider. Each value comes from its own Provider held in a final field, and each
 * provider is read once per injectMembers call. Each static inject method writes a single field
 * directly, so a caller can fill one field without the others.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class AccountContainerFragment_MembersInjector implements MembersInjector<AccountContainerFragment> {
  private final Provider<ARouter> mRouterProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public AccountContainerFragment_MembersInjector(Provider<ARouter> mRouterProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mRouterProvider = mRouterProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<AccountContainerFragment> create(
      Provider<ARouter> mRouterProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new AccountContainerFragment_MembersInjector(mRouterProvider, mFactoryProvider, mAccountProvider);
  }

  /**
   * Fills the fields in a fixed order: router, then factory, then account provider. If a
   * provider's get throws, the later fields stay unset.
   */
  @Override
  public void injectMembers(AccountContainerFragment instance) {
    injectMRouter(instance, mRouterProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  /**
   * Assigns the field directly, so mRouter must be visible to this package rather than private.
   */
  public static void injectMRouter(AccountContainerFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  public static void injectMFactory(AccountContainerFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMAccountProvider(AccountContainerFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
