/*
 * A Dagger members injector that sets the package-private mFactory field of
 * ThirdChangeBindFragment from a Provider. Each injectMembers call takes one factory from the
 * provider and assigns it through injectMFactory.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdChangeBindFragment_MembersInjector implements MembersInjector<ThirdChangeBindFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public ThirdChangeBindFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<ThirdChangeBindFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new ThirdChangeBindFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(ThirdChangeBindFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(ThirdChangeBindFragment instance, ViewModelProvider.Factory mFactory) {
    // This direct assignment works because the injector is in the fragment's package.
    instance.mFactory = mFactory;
  }
}
