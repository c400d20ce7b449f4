/*
 * Provider that builds a new RemoteFamilyShareDataSource on each get(), taking the FamilyShareApi
 * from the wrapped provider every time. create() builds the factory itself, and newInstance()
 * builds a data source directly from a given API.
 */
package com.platform.usercenter.family.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.FamilyShareApi;

public final class RemoteFamilyShareDataSource_Factory implements Provider<RemoteFamilyShareDataSource> {
  private final Provider<FamilyShareApi> apiProvider;

  public RemoteFamilyShareDataSource_Factory(Provider<FamilyShareApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteFamilyShareDataSource get() {
    // Nothing is cached here, so two calls return two separate data sources.
    return newInstance(apiProvider.get());
  }

  public static RemoteFamilyShareDataSource_Factory create(
      Provider<FamilyShareApi> apiProvider) {
    return new RemoteFamilyShareDataSource_Factory(apiProvider);
  }

  public static RemoteFamilyShareDataSource newInstance(FamilyShareApi api) {
    return new RemoteFamilyShareDataSource(api);
  }
}
