/*
 * Dagger members injector that fills HalfLoginSimsFragment's package-private mFactory and
 * mSubscriptionInfo fields from two providers. injectMembers calls get() on the factory provider
 * first, then on the subscription provider; the fragment uses the factory in onCreate and the list
 * in chooseCard, so injection has to run before onCreate.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.telephony.SubscriptionInfo;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.List;

public final class HalfLoginSimsFragment_MembersInjector implements MembersInjector<HalfLoginSimsFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider;

  public HalfLoginSimsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mSubscriptionInfoProvider = mSubscriptionInfoProvider;
  }

  public static MembersInjector<HalfLoginSimsFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<List<SubscriptionInfo>> mSubscriptionInfoProvider) {
    return new HalfLoginSimsFragment_MembersInjector(mFactoryProvider, mSubscriptionInfoProvider);
  }

  @Override
  public void injectMembers(HalfLoginSimsFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMSubscriptionInfo(instance, mSubscriptionInfoProvider.get());
  }

  /**
   * Static setters let generated component code inject a single field without building an injector
   * instance; each one just assigns the field.
   */
  public static void injectMFactory(HalfLoginSimsFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMSubscriptionInfo(HalfLoginSimsFragment instance,
      List<SubscriptionInfo> mSubscriptionInfo) {
    instance.mSubscriptionInfo = mSubscriptionInfo;
  }
}
