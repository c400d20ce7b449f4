/*
 * Dagger members injector that sets DispatchActionFragment's package-private mFactory.
 * injectMembers fetches a factory from the provider on each call and assigns it through the static
 * injectMFactory.
 */
package com.platform.usercenter.ui.empty;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DispatchActionFragment_MembersInjector implements MembersInjector<DispatchActionFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public DispatchActionFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<DispatchActionFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new DispatchActionFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(DispatchActionFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Static so a ready factory can be assigned without a Provider.
   */
  public static void injectMFactory(DispatchActionFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
