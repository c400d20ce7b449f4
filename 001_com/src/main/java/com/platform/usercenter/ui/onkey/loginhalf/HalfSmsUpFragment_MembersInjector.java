/*
 * Fills the four injectable fields of a HalfSmsUpFragment through dagger's MembersInjector
 * contract. create stores one Provider per field, and injectMembers asks each provider for a value
 * in a fixed order: factory, experiment flag, subscription list, router. Each value goes to a
 * static setter that assigns the fragment field directly, so those fields must be visible from
 * this package. The static setters can also be called alone to overwrite a single field, for
 * example from a test.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public final class HalfSmsUpFragment_MembersInjector implements MembersInjector<HalfSmsUpFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * Yields a boxed Boolean while injectMIsExp takes a primitive, so the value is auto-unboxed in
   * injectMembers and a null from this provider would throw NullPointerException.
   */
  private final Provider<Boolean> mIsExpProvider;

  /**
   * The list reference from the provider is stored in the fragment as it is, so the fragment and
   * any other holder of that list share one instance.
   */
  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  private final Provider<ARouter> mARouterProvider;

  public HalfSmsUpFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider, Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
    this.mARouterProvider = mARouterProvider;
  }

  public static MembersInjector<HalfSmsUpFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    return new HalfSmsUpFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mSubscriptionInfoProvider, mARouterProvider);
  }

  @Override
  public void injectMembers(HalfSmsUpFragment instance) {
    // Nothing is cached here: each injectMembers call runs get() once per provider, so
    // re-injecting the same fragment can yield new objects unless the providers themselves are
    // scoped.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
    injectMARouter(instance, mARouterProvider.get());
  }

  public static void injectMFactory(HalfSmsUpFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(HalfSmsUpFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMSubscriptionInfo(HalfSmsUpFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }

  public static void injectMARouter(HalfSmsUpFragment instance, ARouter mARouter) {
    instance.mARouter = mARouter;
  }
}
