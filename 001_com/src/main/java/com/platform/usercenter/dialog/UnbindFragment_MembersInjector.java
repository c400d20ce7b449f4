/*
 * Fills UnbindFragment's single injected field. injectMembers takes one factory from the stored
 * provider on each call and passes it to the static injectMFactory, which writes the fragment's
 * package-visible mFactory directly. The static create method only wraps the constructor.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnbindFragment_MembersInjector implements MembersInjector<UnbindFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public UnbindFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<UnbindFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new UnbindFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(UnbindFragment instance) {
    // The provider is asked at each injection, not when this injector is built, so every fragment
    // gets the provider's current factory.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(UnbindFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
