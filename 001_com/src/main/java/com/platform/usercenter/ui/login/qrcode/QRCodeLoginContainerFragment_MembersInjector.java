/*
 * Assigns a ViewModelProvider.Factory to the package-private mFactory field of a
 * QRCodeLoginContainerFragment. injectMembers takes a value from the stored Provider on each call,
 * and injectMFactory sets a given factory directly. The factory must be in place before the
 * fragment's onCreate, which uses it for all three view model lookups.
 */
package com.platform.usercenter.ui.login.qrcode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QRCodeLoginContainerFragment_MembersInjector implements MembersInjector<QRCodeLoginContainerFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public QRCodeLoginContainerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<QRCodeLoginContainerFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new QRCodeLoginContainerFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(QRCodeLoginContainerFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(QRCodeLoginContainerFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
