/*
 * Assigns the four injectable fields of a HalfTrafficFragment by implementing dagger's
 * MembersInjector. The injector keeps one Provider per field, and injectMembers pulls each value
 * once per call in the order factory, experiment flag, subscription list, router. Each value goes
 * to a public static setter that writes the field directly, so those fields must be reachable from
 * this package. A single setter can also be called alone to replace one dependency.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public final class HalfTrafficFragment_MembersInjector implements MembersInjector<HalfTrafficFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * injectMIsExp expects a primitive boolean, so the Boolean from this provider is unboxed during
   * injection, and a null would raise NullPointerException.
   */
  private final Provider<Boolean> mIsExpProvider;

  /**
   * The provided list is handed to the fragment by reference and is not copied.
   */
  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  private final Provider<ARouter> mARouterProvider;

  public HalfTrafficFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider, Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
    this.mARouterProvider = mARouterProvider;
  }

  public static MembersInjector<HalfTrafficFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider,
      Provider<ARouter> mARouterProvider) {
    return new HalfTrafficFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mSubscriptionInfoProvider, mARouterProvider);
  }

  @Override
  public void injectMembers(HalfTrafficFragment instance) {
    // get() is called on every injection pass, so whether the fragment sees the same objects
    // across passes depends on how each provider is scoped.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
    injectMARouter(instance, mARouterProvider.get());
  }

  public static void injectMFactory(HalfTrafficFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(HalfTrafficFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMSubscriptionInfo(HalfTrafficFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }

  public static void injectMARouter(HalfTrafficFragment instance, ARouter mARouter) {
    instance.mARouter = mARouter;
  }
}
