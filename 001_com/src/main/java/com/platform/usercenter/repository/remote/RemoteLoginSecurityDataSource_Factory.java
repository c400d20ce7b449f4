/*
 * Injection factory for RemoteLoginSecurityDataSource. Each get() call takes a LoginSecurityApi
 * from the held provider and constructs a new data source through newInstance, and the static
 * create wraps a provider in a new factory.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.LoginSecurityApi;

public final class RemoteLoginSecurityDataSource_Factory implements Provider {
  private final Provider<LoginSecurityApi> apiProvider;

  public RemoteLoginSecurityDataSource_Factory(Provider<LoginSecurityApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteLoginSecurityDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteLoginSecurityDataSource_Factory create(
      Provider<LoginSecurityApi> apiProvider) {
    return new RemoteLoginSecurityDataSource_Factory(apiProvider);
  }

  public static RemoteLoginSecurityDataSource newInstance(LoginSecurityApi api) {
    return new RemoteLoginSecurityDataSource(api);
  }
}
