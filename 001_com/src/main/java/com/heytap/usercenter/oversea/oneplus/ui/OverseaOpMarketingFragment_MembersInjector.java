/*
 * Assigns a ViewModelProvider.Factory to OverseaOpMarketingFragment's package-private mFactory,
 * either from a Provider through injectMembers or directly through the static injectMFactory,
 * which the fragment's onAttach calls.
 */
package com.heytap.usercenter.oversea.oneplus.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OverseaOpMarketingFragment_MembersInjector implements MembersInjector<OverseaOpMarketingFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public OverseaOpMarketingFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<OverseaOpMarketingFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new OverseaOpMarketingFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(OverseaOpMarketingFragment instance) {
    // Calls the provider once per injection, so each injected fragment gets whatever get() returns
    // at that time.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(
      OverseaOpMarketingFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
