/*
 * Puts a ViewModelProvider.Factory into the mFactory field of a HalfAccountSetPasswordFragment,
 * using Dagger's MembersInjector contract. The constructor stores a Provider. Each injectMembers
 * call pulls a fresh value from that provider and hands it to the static injectMFactory, which
 * only assigns the field.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HalfAccountSetPasswordFragment_MembersInjector implements MembersInjector<HalfAccountSetPasswordFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public HalfAccountSetPasswordFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<HalfAccountSetPasswordFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new HalfAccountSetPasswordFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(HalfAccountSetPasswordFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Static, so callers can set the field directly with a factory they already hold, without a
   * provider.
   */
  public static void injectMFactory(HalfAccountSetPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
