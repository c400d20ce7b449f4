/*
 * Members injector that takes a ViewModelProvider.Factory from its provider and assigns it to
 * FamilyShareHomeFragment.mFactory.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FamilyShareHomeFragment_MembersInjector implements MembersInjector<FamilyShareHomeFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareHomeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FamilyShareHomeFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareHomeFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareHomeFragment instance) {
    // The factory is resolved at injection time, unlike the activity injector, which stores the
    // provider itself.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(FamilyShareHomeFragment instance,
      ViewModelProvider.Factory mFactory) {
    // mFactory has package access, so this class in the same package can assign it directly.
    instance.mFactory = mFactory;
  }
}
