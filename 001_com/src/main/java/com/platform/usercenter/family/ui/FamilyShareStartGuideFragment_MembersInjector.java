/*
 * Fills the package-visible mFactory field of a FamilyShareStartGuideFragment: injectMembers asks
 * the provider for a factory on each call and passes it to injectMFactory, which assigns it
 * directly. The guide fragment's shown code does not read mFactory.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class FamilyShareStartGuideFragment_MembersInjector implements MembersInjector<FamilyShareStartGuideFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareStartGuideFragment_MembersInjector(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FamilyShareStartGuideFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareStartGuideFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareStartGuideFragment instance) {
    // A fresh get() on every injection, so each fragment instance receives whatever factory the
    // provider returns then.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(FamilyShareStartGuideFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
