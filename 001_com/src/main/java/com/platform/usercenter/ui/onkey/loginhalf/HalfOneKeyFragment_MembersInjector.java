/*
 * Fills four fields of a HalfOneKeyFragment through Dagger's MembersInjector: a
 * ViewModelProvider.Factory, a boolean flag, a list of SubscriptionInfo and an ARouter.
 * injectMembers reads one value from each provider in a fixed order and assigns it through the
 * matching static helper, and other code can also call a helper alone to set one field.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public final class HalfOneKeyFragment_MembersInjector implements MembersInjector<HalfOneKeyFragment> {
  /**
   * The fields hold providers, not values, so every injectMembers call asks each provider again.
   * Whether the result is new or shared depends on how that provider was bound.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  private final Provider<ARouter> mARouterProvider;

  public HalfOneKeyFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
    this.mARouterProvider = mARouterProvider;
  }

  public static MembersInjector<HalfOneKeyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    return new HalfOneKeyFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mSubscriptionInfoProvider, mARouterProvider);
  }

  @Override
  public void injectMembers(HalfOneKeyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The provider returns a Boolean that is unboxed for the helper's boolean parameter. A null
    // from the provider would throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
    injectMARouter(instance, mARouterProvider.get());
  }

  public static void injectMFactory(HalfOneKeyFragment instance, ViewModelProvider.Factory mFactory) {
    // The helpers assign straight to the fragment's fields, so those fields must be visible to
    // this package.
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(HalfOneKeyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMSubscriptionInfo(HalfOneKeyFragment instance, List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }

  public static void injectMARouter(HalfOneKeyFragment instance, ARouter mARouter) {
    instance.mARouter = mARouter;
  }
}
