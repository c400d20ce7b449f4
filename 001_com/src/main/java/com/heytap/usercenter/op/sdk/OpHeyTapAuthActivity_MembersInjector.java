/*
 * Injects dependencies into an OpHeyTapAuthActivity: injectMembers sets the base-class pad flag
 * through the BaseAccountActivity injector, then the view model factory.
 */
package com.heytap.usercenter.op.sdk;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

/**
 * Providers are held and queried on every injectMembers call, so each activity gets the values
 * current at injection time.
 */
public final class OpHeyTapAuthActivity_MembersInjector implements MembersInjector<OpHeyTapAuthActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public OpHeyTapAuthActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<OpHeyTapAuthActivity> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new OpHeyTapAuthActivity_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(OpHeyTapAuthActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Writes the package-visible field directly; OpHeyTapAuthActivity calls injection before using
   * mFactory, which this assignment relies on.
   */
  public static void injectMFactory(OpHeyTapAuthActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
