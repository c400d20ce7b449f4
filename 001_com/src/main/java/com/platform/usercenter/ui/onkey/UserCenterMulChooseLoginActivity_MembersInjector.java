/*
 * Assigns the activity's injected fields from eight javax.inject Providers. The constructor and
 * create store the Providers, and injectMembers asks each one for a value and writes it into the
 * instance. mIsPad belongs to the base class, so it is written through
 * BaseAccountActivity_MembersInjector, and it is set first. The static inject methods write single
 * package-visible fields, which only works because this class shares the activity's package.
 */
package com.platform.usercenter.ui.onkey;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

/**
 * Each injectMembers call invokes get() on every Provider again, so whether two activities receive
 * the same object depends on how each Provider is scoped.
 */
public final class UserCenterMulChooseLoginActivity_MembersInjector implements MembersInjector<UserCenterMulChooseLoginActivity> {
  /**
   * Feeds the base class field mIsPad, not a field declared in UserCenterMulChooseLoginActivity.
   */
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<JsDomainsWhiteWork> mJsDomainsWhiteWorkProvider;

  private final Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  /**
   * Despite their names, mDiffProvider and mAccountProvider here hold Providers of the interfaces,
   * not the interfaces themselves.
   */
  private final Provider<IDiffProvider> mDiffProvider;

  private final Provider<IAccountProvider> mAccountProvider;

  public UserCenterMulChooseLoginActivity_MembersInjector(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<JsDomainsWhiteWork> mJsDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider,
      Provider<IDiffProvider> mDiffProvider, Provider<IAccountProvider> mAccountProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mJsDomainsWhiteWorkProvider = mJsDomainsWhiteWorkProvider;
    this.mRegisterConfigurationsWorkProvider = mRegisterConfigurationsWorkProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mDiffProvider = mDiffProvider;
    this.mAccountProvider = mAccountProvider;
  }

  /**
   * Static factory taking the eight Providers in the same order as the constructor and passing
   * them straight through.
   */
  public static MembersInjector<UserCenterMulChooseLoginActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<JsDomainsWhiteWork> mJsDomainsWhiteWorkProvider,
      Provider<RegisterConfigurationsWork> mRegisterConfigurationsWorkProvider,
      Provider<Boolean> mIsExpProvider, Provider<ARouter> mRouterProvider,
      Provider<IDiffProvider> mDiffProvider, Provider<IAccountProvider> mAccountProvider) {
    return new UserCenterMulChooseLoginActivity_MembersInjector(mIsPadProvider, mFactoryProvider, mJsDomainsWhiteWorkProvider, mRegisterConfigurationsWorkProvider, mIsExpProvider, mRouterProvider, mDiffProvider, mAccountProvider);
  }

  /**
   * The base class field is written first, then the seven fields of this class, following the
   * constructor's argument order.
   */
  @Override
  public void injectMembers(UserCenterMulChooseLoginActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMJsDomainsWhiteWork(instance, mJsDomainsWhiteWorkProvider.get());
    injectMRegisterConfigurationsWork(instance, mRegisterConfigurationsWorkProvider.get());
    // The Boolean from mIsExpProvider is unboxed when passed to the boolean parameter of
    // injectMIsExp.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMDiffProvider(instance, mDiffProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  /**
   * Each static setter writes its field directly with no checks, so a null value is stored as it
   * is.
   */
  public static void injectMFactory(UserCenterMulChooseLoginActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMJsDomainsWhiteWork(UserCenterMulChooseLoginActivity instance,
      JsDomainsWhiteWork mJsDomainsWhiteWork) {
    instance.mJsDomainsWhiteWork = mJsDomainsWhiteWork;
  }

  public static void injectMRegisterConfigurationsWork(UserCenterMulChooseLoginActivity instance,
      RegisterConfigurationsWork mRegisterConfigurationsWork) {
    instance.mRegisterConfigurationsWork = mRegisterConfigurationsWork;
  }

  public static void injectMIsExp(UserCenterMulChooseLoginActivity instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMRouter(UserCenterMulChooseLoginActivity instance,
      ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  public static void injectMDiffProvider(UserCenterMulChooseLoginActivity instance,
      IDiffProvider mDiffProvider) {
    instance.mDiffProvider = mDiffProvider;
  }

  public static void injectMAccountProvider(UserCenterMulChooseLoginActivity instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
