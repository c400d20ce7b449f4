/*
 * Sets BootSelectSimDialogFragment's view-model factory and exp flag from two providers, reading a
 * fresh value from each provider on every injectMembers call. The static setters let a caller set
 * either field alone.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootSelectSimDialogFragment_MembersInjector implements MembersInjector<BootSelectSimDialogFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootSelectSimDialogFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootSelectSimDialogFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    return new BootSelectSimDialogFragment_MembersInjector(mFactoryProvider, mIsExpProvider);
  }

  public static void injectMFactory(BootSelectSimDialogFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(BootSelectSimDialogFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Override
  public void injectMembers(BootSelectSimDialogFragment instance) {
    // The factory is set first. The fragment's onCreate reads mFactory to build its view models,
    // so injection has to happen before onCreate.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }
}
