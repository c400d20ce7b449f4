/*
 * Fills RefreshLoginStatusFragment's package-private mFactory from a Provider: injectMembers
 * fetches a factory on each call and writes it through injectMFactory. It has to run before the
 * fragment's onCreate.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefreshLoginStatusFragment_MembersInjector implements MembersInjector<RefreshLoginStatusFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RefreshLoginStatusFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RefreshLoginStatusFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RefreshLoginStatusFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(RefreshLoginStatusFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(RefreshLoginStatusFragment instance,
      ViewModelProvider.Factory mFactory) {
    // Writes the field directly, which works only because this class shares the fragment's
    // package.
    instance.mFactory = mFactory;
  }
}
