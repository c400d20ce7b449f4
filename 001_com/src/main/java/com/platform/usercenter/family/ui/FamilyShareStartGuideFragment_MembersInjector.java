package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.am.a_2;

/**
 * Copies the provided factory into the package-private mFactory, so this class must stay in the
 * fragment's package and run before mFactory is read.
 */
public final class FamilyShareStartGuideFragment_MembersInjector implements a_2<FamilyShareStartGuideFragment> {
  private final com.jalrovik.mm.a_2<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareStartGuideFragment_MembersInjector(
      com.jalrovik.mm.a_2<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static a_2<FamilyShareStartGuideFragment> create(
      com.jalrovik.mm.a_2<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareStartGuideFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareStartGuideFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(FamilyShareStartGuideFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
