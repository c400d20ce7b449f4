/*
 * Puts a ViewModelProvider.Factory into the mFactory field of an OnekeyRegisterMainFragment.
 * injectMembers takes a fresh value from the stored Provider on every call and passes it to the
 * static injectMFactory, which does a plain field assignment.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnekeyRegisterMainFragment_MembersInjector implements MembersInjector<OnekeyRegisterMainFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public OnekeyRegisterMainFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<OnekeyRegisterMainFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new OnekeyRegisterMainFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(OnekeyRegisterMainFragment instance) {
    // This must run before the fragment's onCreate, which reads mFactory.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(OnekeyRegisterMainFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
