/*
 * Supplies the ViewModelProvider.Factory field of a SafeVerificationMainActivity2. The provider is
 * stored at construction. Each injectMembers call asks it for a factory and writes that factory
 * through injectMFactory, which assigns the field directly, so the field must be reachable from
 * this package.
 */
package com.platform.usercenter.safe;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SafeVerificationMainActivity2_MembersInjector implements MembersInjector<SafeVerificationMainActivity2> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public SafeVerificationMainActivity2_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<SafeVerificationMainActivity2> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new SafeVerificationMainActivity2_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(SafeVerificationMainActivity2 instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(
      SafeVerificationMainActivity2 instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
