/*
 * Injects dependencies into an OPContainerActivity: injectMembers first sets the base-class pad
 * flag through the BaseAccountActivity injector, then the view model factory, taking one value
 * from each provider per call.
 */
package com.heytap.usercenter.op.sdk;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

/**
 * The two providers are kept as given, and get() is called again on each injection, so each
 * activity instance receives whatever values the providers yield at that moment.
 */
public final class OPContainerActivity_MembersInjector implements MembersInjector<OPContainerActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public OPContainerActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<OPContainerActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new OPContainerActivity_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(OPContainerActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so it must run before the activity uses mFactory
   * to build view models.
   */
  public static void injectMFactory(OPContainerActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
