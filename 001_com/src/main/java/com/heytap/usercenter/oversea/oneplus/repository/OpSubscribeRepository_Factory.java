/*
 * Supplies OpSubscribeRepository instances through javax.inject. Each get call draws one data
 * source from the injected provider and builds a new repository; newInstance builds one directly
 * from a given data source.
 */
package com.heytap.usercenter.oversea.oneplus.repository;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.remote.OpSubscribeDataSource;

public final class OpSubscribeRepository_Factory implements Provider {
  private final Provider<OpSubscribeDataSource> remoteProvider;

  public OpSubscribeRepository_Factory(Provider<OpSubscribeDataSource> remoteProvider) {
    this.remoteProvider = remoteProvider;
  }

  public static OpSubscribeRepository_Factory create(
      Provider<OpSubscribeDataSource> remoteProvider) {
    return new OpSubscribeRepository_Factory(remoteProvider);
  }

  public static OpSubscribeRepository newInstance(OpSubscribeDataSource remote) {
    return new OpSubscribeRepository(remote);
  }

  @Override
  public OpSubscribeRepository get() {
    return newInstance(remoteProvider.get());
  }
}
