/*
 * Fills BootOneKeyFragment's injected fields from three providers each time injectMembers runs.
 * mIsPad goes through BaseBootFragment_MembersInjector, while mFactory and mIsExp go through the
 * static setters below, which write the fields directly.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootOneKeyFragment_MembersInjector implements MembersInjector<BootOneKeyFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootOneKeyFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootOneKeyFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootOneKeyFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootOneKeyFragment instance) {
    // Follows the same order as the other boot fragment injectors: the base field first, then this
    // class's own fields. Each provider is asked once per call.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(BootOneKeyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * Takes a primitive boolean, so the Boolean from the provider is unboxed by the caller, and a
   * null value throws NullPointerException.
   */
  public static void injectMIsExp(BootOneKeyFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
