/*
 * Fills BootLoginSuccessFragment's injected fields from three providers. mIsPad goes through
 * BaseBootFragment_MembersInjector, while mFactory and mIsExp go through the static setters below,
 * which assign the package-private fields directly. The providers are read anew on each
 * injectMembers call.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BootLoginSuccessFragment_MembersInjector implements MembersInjector<BootLoginSuccessFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootLoginSuccessFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootLoginSuccessFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    return new BootLoginSuccessFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(BootLoginSuccessFragment instance) {
    // mIsPad is handed to the base fragment injector. mFactory must be in place before the
    // fragment's onCreate, which uses it to obtain the session ViewModel.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }

  public static void injectMFactory(BootLoginSuccessFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(BootLoginSuccessFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
