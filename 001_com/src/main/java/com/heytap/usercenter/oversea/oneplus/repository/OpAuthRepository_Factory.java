/*
 * Builds OpAuthRepository instances for javax.inject consumers. Each get call pulls a data source
 * from the injected provider and creates a new repository; newInstance builds one directly from a
 * given data source.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpAuthDataSource;

public final class OpAuthRepository_Factory implements Provider {
  private final Provider<OpAuthDataSource> remoteProvider;

  public OpAuthRepository_Factory(Provider<OpAuthDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  public static OpAuthRepository_Factory create(Provider<OpAuthDataSource> remoteProvider) {
    return new OpAuthRepository_Factory(remoteProvider);
  }

  public static OpAuthRepository newInstance(OpAuthDataSource remote) {
    return new OpAuthRepository(remote);
  }

  @Override
  public OpAuthRepository get() {
    return newInstance(remoteProvider.get());
  }
}
