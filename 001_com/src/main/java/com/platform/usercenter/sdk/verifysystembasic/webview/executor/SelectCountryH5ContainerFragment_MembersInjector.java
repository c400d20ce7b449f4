/*
 * Injects a SelectCountryH5ContainerFragment's dependencies for Dagger: the Provider of
 * ViewModelProvider.Factory passed to the constructor or to create() is kept and written into the
 * fragment's mFactoryProvider field each time injectMembers runs.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import dagger.MembersInjector;
import javax.inject.Provider;

import androidx.lifecycle.ViewModelProvider;


public final class SelectCountryH5ContainerFragment_MembersInjector implements MembersInjector<SelectCountryH5ContainerFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public SelectCountryH5ContainerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<SelectCountryH5ContainerFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new SelectCountryH5ContainerFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(SelectCountryH5ContainerFragment instance) {
    injectMFactoryProvider(instance, mFactoryProvider);
  }

  public static void injectMFactoryProvider(SelectCountryH5ContainerFragment instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    // Overwrites any earlier value, so injecting the same fragment twice leaves it holding the
    // most recent provider.
    instance.mFactoryProvider = mFactoryProvider;
  }
}
