/*
 * Dagger members injector that copies a ViewModelProvider.Factory from its Provider into
 * HalfThirdChangeBindFragment.mFactory; injectMembers calls the provider again on each invocation.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HalfThirdChangeBindFragment_MembersInjector implements MembersInjector<HalfThirdChangeBindFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HalfThirdChangeBindFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HalfThirdChangeBindFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HalfThirdChangeBindFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(HalfThirdChangeBindFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(HalfThirdChangeBindFragment instance,
      ViewModelProvider.Factory mFactory) {
    // A direct field write, so mFactory must stay non-private and visible from this package.
    instance.mFactory = mFactory;
  }
}
