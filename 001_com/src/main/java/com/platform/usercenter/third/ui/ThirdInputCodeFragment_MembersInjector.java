/*
 * Fills ThirdInputCodeFragment's view-model factory and static URL string. The providers are
 * stored by create or the constructor and read only in injectMembers, once per instance. Each
 * value is written through a static helper that can also be used on its own.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdInputCodeFragment_MembersInjector implements MembersInjector<ThirdInputCodeFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mStaticUrlProvider;

  public ThirdInputCodeFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
  }

  public static MembersInjector<ThirdInputCodeFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider) {
    return new ThirdInputCodeFragment_MembersInjector(mFactoryProvider, mStaticUrlProvider);
  }

  @Override
  public void injectMembers(ThirdInputCodeFragment instance) {
    // The factory is set before the URL, and each value is assigned exactly as its provider
    // returns it.
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
  }

  public static void injectMFactory(ThirdInputCodeFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMStaticUrl(ThirdInputCodeFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }
}
