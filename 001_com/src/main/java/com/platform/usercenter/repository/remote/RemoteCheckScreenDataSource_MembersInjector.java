/*
 * Fills the mPackageName field of an existing RemoteCheckScreenDataSource after it has been
 * constructed. injectMembers takes a fresh String from the provider on each call and hands it to
 * the static injectMPackageName, which writes the package-private field directly.
 */
package com.platform.usercenter.repository.remote;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteCheckScreenDataSource_MembersInjector
    implements MembersInjector<RemoteCheckScreenDataSource> {
  private final Provider<String> mPackageNameProvider;

  public RemoteCheckScreenDataSource_MembersInjector(Provider<String> mPackageNameProvider) {
    this.mPackageNameProvider = mPackageNameProvider;
  }

  public static MembersInjector<RemoteCheckScreenDataSource> create(
      Provider<String> mPackageNameProvider) {
    return new RemoteCheckScreenDataSource_MembersInjector(mPackageNameProvider);
  }

  @Override
  public void injectMembers(RemoteCheckScreenDataSource instance) {
    injectMPackageName(instance, mPackageNameProvider.get());
  }

  public static void injectMPackageName(RemoteCheckScreenDataSource instance, String mPackageName) {
    instance.mPackageName = mPackageName;
  }
}
