/*
 * Dagger members injector for FamilyShareMembersFragment: injectMembers calls get() once on each
 * provider and writes the results into the fragment's package-visible mFactory and mPackageName
 * fields.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FamilyShareMembersFragment_MembersInjector implements MembersInjector<FamilyShareMembersFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mPackageNameProvider;

  public FamilyShareMembersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<String> mPackageNameProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mPackageNameProvider = mPackageNameProvider;
  }

  public static MembersInjector<FamilyShareMembersFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mPackageNameProvider) {
    return new FamilyShareMembersFragment_MembersInjector(mFactoryProvider, mPackageNameProvider);
  }

  @Override
  public void injectMembers(FamilyShareMembersFragment instance) {
    // The factory must be injected before the fragment's onCreate, which reads it to obtain the
    // view models.
    injectMFactory(instance, mFactoryProvider.get());
    injectMPackageName(instance, mPackageNameProvider.get());
  }

  public static void injectMFactory(FamilyShareMembersFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMPackageName(FamilyShareMembersFragment instance, String mPackageName) {
    instance.mPackageName = mPackageName;
  }
}
