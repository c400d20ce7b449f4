/*
 * Dagger injector for CloudActivity: injectMembers takes one value from each provider and sets the
 * inherited pad flag first, then the view-model factory.
 */
package com.platform.usercenter.ui.cloud;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

/**
 * Fills the injected fields of CloudActivity. The static setter can assign the view-model factory
 * because the field is package-private and this class shares its package.
 */
public final class CloudActivity_MembersInjector implements MembersInjector<CloudActivity> {
  /**
   * Its value goes to BaseAccountActivity_MembersInjector.injectMIsPad, not to a field of this
   * class.
   */
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CloudActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Builds a new injector per call; the providers are held, not invoked, until injectMembers.
   */
  public static MembersInjector<CloudActivity> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CloudActivity_MembersInjector(mIsPadProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CloudActivity instance) {
    // The pad flag is set through the base activity's injector rather than here.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CloudActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Overwrites any factory already set, so repeated injectMembers calls keep the last one.
    instance.viewModelFactory = viewModelFactory;
  }
}
