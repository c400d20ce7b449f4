/*
 * Dagger members injector for SelectPictureActivity. injectMembers first sets the pad flag through
 * BaseAccountActivity_MembersInjector, since that field is handled by the base activity's
 * injector, and then assigns the ViewModel factory directly. The static injectMFactory sets just
 * the factory for other generated code. Each call asks the providers for fresh values rather than
 * caching them here.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class SelectPictureActivity_MembersInjector implements MembersInjector<SelectPictureActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public SelectPictureActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<SelectPictureActivity> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new SelectPictureActivity_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  public static void injectMFactory(SelectPictureActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(SelectPictureActivity instance) {
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }
}
