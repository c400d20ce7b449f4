/*
 * Assigns a ViewModelProvider.Factory to the package-private mFactory field of an
 * AuthorizeUserinfoFragment. injectMembers takes a value from the stored Provider on each call,
 * while injectMFactory sets a given factory directly. One of them must run before the fragment's
 * onCreate, which reads the field.
 */
package com.platform.usercenter.ui.login.qrcode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthorizeUserinfoFragment_MembersInjector implements MembersInjector<AuthorizeUserinfoFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AuthorizeUserinfoFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AuthorizeUserinfoFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AuthorizeUserinfoFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AuthorizeUserinfoFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(AuthorizeUserinfoFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
