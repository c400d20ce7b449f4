/*
 * Members injector for FamilyShareActivity. injectMembers sets the base activity's pad flag
 * through the base class injector and stores the view model factory provider on the activity.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class FamilyShareActivity_MembersInjector implements MembersInjector<FamilyShareActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FamilyShareActivity> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareActivity_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareActivity instance) {
    // The pad flag is resolved now, at injection time.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    // The provider itself is stored rather than a factory, so the activity calls get() when it
    // needs one.
    injectMFactoryProvider(instance, mFactoryProvider);
  }

  public static void injectMFactoryProvider(FamilyShareActivity instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }
}
