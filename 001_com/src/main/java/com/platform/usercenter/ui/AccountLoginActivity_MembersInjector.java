/*
 * Fills an AccountLoginActivity with its dependencies from six Provider instances. Four are
 * resolved with get() during injectMembers and stored as plain values: mIsPad through
 * BaseAccountActivity_MembersInjector, and the router, the account provider and mIsExp here. The
 * view-model factory and the diff provider are stored as Provider objects, so the activity calls
 * get() only when it needs them.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class AccountLoginActivity_MembersInjector implements MembersInjector<AccountLoginActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IDiffProvider> mDiffProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<Boolean> mIsExpProvider;

  public AccountLoginActivity_MembersInjector(Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<IDiffProvider> mDiffProvider, Provider<ARouter> mRouterProvider, Provider<IAccountProvider> mAccountProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mDiffProvider = mDiffProvider;
    this.mRouterProvider = mRouterProvider;
    this.mAccountProvider = mAccountProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<AccountLoginActivity> create(Provider<Boolean> mIsPadProvider,
                                                             Provider<ViewModelProvider.Factory> mFactoryProvider,
                                                             Provider<IDiffProvider> mDiffProvider,
                                                             Provider<ARouter> mRouterProvider,
                                                             Provider<IAccountProvider> mAccountProvider,
                                                             Provider<Boolean> mIsExpProvider
  ) {
    return new AccountLoginActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mDiffProvider, mRouterProvider, mAccountProvider, mIsExpProvider);
  }

  /**
   * Values fetched with get() here are fixed for the life of this injection; they change only if
   * injectMembers runs again on the same instance.
   */
  @Override
  public void injectMembers(AccountLoginActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactoryProvider(instance, mFactoryProvider);
    injectMDiffProvider(instance, mDiffProvider);
    injectMRouter(instance, mRouterProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
    // The Provider<Boolean> value is unboxed into a boolean parameter, so the provider must return
    // a non-null Boolean.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  /**
   * These static setters write the activity's package-private fields directly, which only works
   * because this class shares the activity's package.
   */
  public static void injectMFactoryProvider(AccountLoginActivity instance,
                                            Provider<ViewModelProvider.Factory> mFactory) {
    instance.mFactoryProvider = mFactory;
  }

  public static void injectMDiffProvider(AccountLoginActivity instance,
                                         Provider<IDiffProvider> mDiffProvider) {
    instance.mDiffProvider = mDiffProvider;
  }

  public static void injectMIsExp(AccountLoginActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMRouter(AccountLoginActivity instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  public static void injectMAccountProvider(AccountLoginActivity instance, IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
