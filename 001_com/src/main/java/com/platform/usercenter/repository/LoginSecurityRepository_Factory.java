/*
 * javax.inject Provider for LoginSecurityRepository, holding providers for the account provider,
 * the local service-list source and the remote login-security source. get() uses the
 * three-argument newInstance, so the security-screen remote source is always created inside the
 * repository from the client's Retrofit; the four-argument newInstance lets a caller supply that
 * source directly instead.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.usercenter.repository.remote.RemoteUserLoginSecurityDataSource;

public final class LoginSecurityRepository_Factory implements Provider {
   private final Provider<IAccountProvider> providerProvider;

   private final Provider<LocalServiceListDataSource> localProvider;

   private final Provider<RemoteLoginSecurityDataSource> remoteProvider;

   public LoginSecurityRepository_Factory(Provider<IAccountProvider> providerProvider,
         Provider<LocalServiceListDataSource> localProvider, Provider<RemoteLoginSecurityDataSource> remoteProvider) {
      this.providerProvider = providerProvider;
      this.localProvider = localProvider;
      this.remoteProvider = remoteProvider;
   }

   /**
    * Static entry that returns a new factory; it keeps the three providers and resolves them only
    * when get() runs.
    */
   public static LoginSecurityRepository_Factory create(Provider<IAccountProvider> providerProvider,
         Provider<LocalServiceListDataSource> localProvider, Provider<RemoteLoginSecurityDataSource> remoteProvider) {
      return new LoginSecurityRepository_Factory(providerProvider, localProvider, remoteProvider);
   }

   /**
    * Uses the constructor that builds its own security-screen remote source.
    */
   public static LoginSecurityRepository newInstance(IAccountProvider provider, LocalServiceListDataSource local, RemoteLoginSecurityDataSource remote) {
      return new LoginSecurityRepository(provider, local, remote);
   }

   /**
    * Builds with the login-security screens' remote source given, instead of one made from the
    * client's Retrofit.
    */
   public static LoginSecurityRepository newInstance(IAccountProvider provider, LocalServiceListDataSource local,
         RemoteLoginSecurityDataSource remote, RemoteUserLoginSecurityDataSource securityRemote) {
      return new LoginSecurityRepository(provider, local, remote, securityRemote);
   }

   @Override
   public LoginSecurityRepository get() {
      // Each call pulls fresh values from the three providers and builds a new repository; nothing
      // is cached here.
      return newInstance(this.providerProvider.get(), this.localProvider.get(), this.remoteProvider.get());
   }
}
