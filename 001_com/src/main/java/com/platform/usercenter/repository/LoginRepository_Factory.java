/*
 * javax.inject Provider for LoginRepository: it holds providers for the user store and the remote
 * login source, and get() resolves both and passes them to newInstance, which calls the
 * package-private constructor.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;

public final class LoginRepository_Factory implements Provider {
   private final Provider<IUserDataSource> userDataSourceProvider;

   private final Provider<RemoteLoginDataSource> remoteProvider;

   public LoginRepository_Factory(Provider<IUserDataSource> userDataSourceProvider,
         Provider<RemoteLoginDataSource> remoteProvider) {
      this.userDataSourceProvider = userDataSourceProvider;
      this.remoteProvider = remoteProvider;
   }

   public static LoginRepository_Factory create(Provider<IUserDataSource> userDataSourceProvider,
         Provider<RemoteLoginDataSource> remoteProvider) {
      return new LoginRepository_Factory(userDataSourceProvider, remoteProvider);
   }

   public static LoginRepository newInstance(IUserDataSource userDataSource, RemoteLoginDataSource remote) {
      return new LoginRepository(userDataSource, remote);
   }

   @Override
   public LoginRepository get() {
      // No instance is cached here, so each call returns a new repository built from whatever the
      // two providers yield at that moment.
      return newInstance(this.userDataSourceProvider.get(), this.remoteProvider.get());
   }
}
