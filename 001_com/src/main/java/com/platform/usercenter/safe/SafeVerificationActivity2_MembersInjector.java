/*
 * Sets the ViewModel factory field on a SafeVerificationActivity2 from a Provider. injectMembers
 * fetches a value from the provider and hands it to the static injectMFactory, which can also be
 * called directly with a factory already in hand.
 */
package com.platform.usercenter.safe;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SafeVerificationActivity2_MembersInjector implements MembersInjector<SafeVerificationActivity2> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public SafeVerificationActivity2_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<SafeVerificationActivity2> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new SafeVerificationActivity2_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(SafeVerificationActivity2 instance) {
    // get() is called at injection time, not at construction, so the provider decides whether each
    // activity gets a new or a shared factory.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(
      SafeVerificationActivity2 instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
