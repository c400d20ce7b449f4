/*
 * Fills LogoutDialogActivity's dependencies from two providers. injectMembers first sets the pad
 * flag through BaseAccountActivity_MembersInjector, then sets the public mFactory field. Each call
 * to injectMembers asks both providers again.
 */
package com.platform.usercenter.ui.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class LogoutDialogActivity_MembersInjector implements MembersInjector<LogoutDialogActivity> {

  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public LogoutDialogActivity_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<LogoutDialogActivity> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new LogoutDialogActivity_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(LogoutDialogActivity instance) {
    // booleanValue unboxes the provided Boolean, so a provider that returns null makes this throw
    // NullPointerException.
    BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get().booleanValue());
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(LogoutDialogActivity instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
