/*
 * Dagger members injector that sets the fragment's package-private mFactory field. injectMembers
 * takes a value from the provider on each call, and injectMFactory assigns it directly.
 */
package com.platform.usercenter.ui.login.qrcode;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QRCodeLoginFragment_MembersInjector implements MembersInjector<QRCodeLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public QRCodeLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<QRCodeLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new QRCodeLoginFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(QRCodeLoginFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(QRCodeLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
