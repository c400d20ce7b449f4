/*
 * Supplies RemoteThirdDataSource objects through javax.inject: get asks the service provider for a
 * service on each call and builds a data source from it, and the static helpers let callers create
 * the factory or build a data source directly.
 */
package com.platform.usercenter.third.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.ThirdApiService;

public final class RemoteThirdDataSource_Factory implements Provider {
  private final Provider<ThirdApiService> apiProvider;

  public RemoteThirdDataSource_Factory(Provider<ThirdApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteThirdDataSource get() {
    // No caching here: each get call creates a new RemoteThirdDataSource.
    return newInstance(apiProvider.get());
  }

  public static RemoteThirdDataSource_Factory create(Provider<ThirdApiService> apiProvider) {
    return new RemoteThirdDataSource_Factory(apiProvider);
  }

  public static RemoteThirdDataSource newInstance(ThirdApiService api) {
    return new RemoteThirdDataSource(api);
  }
}
