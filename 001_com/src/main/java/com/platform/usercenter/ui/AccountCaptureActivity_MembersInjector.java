/*
 * Dagger members injector for AccountCaptureActivity. It keeps one provider per injected field. On
 * injectMembers it asks each provider for a value and writes it into the instance: mIsPad through
 * the base activity's injector, and mFactory directly.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class AccountCaptureActivity_MembersInjector implements MembersInjector<AccountCaptureActivity> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountCaptureActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountCaptureActivity> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountCaptureActivity_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  public static void injectMFactory(AccountCaptureActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(AccountCaptureActivity instance) {
    // The superclass field is filled first, then this class's own field. Every call to
    // injectMembers fetches new values from both providers.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }
}
