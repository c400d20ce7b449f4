/*
 * Fills a FrozenTokenFragment's mFactory field with a ViewModelProvider.Factory taken from a
 * Provider. A caller either runs injectMembers on a built fragment, or calls injectMFactory
 * directly with a factory it already has.
 */
package com.platform.usercenter.ui.freezetoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FrozenTokenFragment_MembersInjector implements MembersInjector<FrozenTokenFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FrozenTokenFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FrozenTokenFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FrozenTokenFragment_MembersInjector(mFactoryProvider);
  }

  /**
   * Calls mFactoryProvider.get() on each injection, so every fragment gets whatever the provider
   * yields at that moment.
   */
  @Override
  public void injectMembers(FrozenTokenFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(FrozenTokenFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
