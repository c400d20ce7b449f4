/*
 * Injection factory for RemoteLoginDataSource. Each get() pulls a LoginApi from the held provider
 * and builds a new data source through newInstance, and the static create wraps a provider in a
 * new factory.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.LoginApi;

public final class RemoteLoginDataSource_Factory implements Provider {
  private final Provider<LoginApi> apiProvider;

  public RemoteLoginDataSource_Factory(Provider<LoginApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteLoginDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteLoginDataSource_Factory create(Provider<LoginApi> apiProvider) {
    return new RemoteLoginDataSource_Factory(apiProvider);
  }

  public static RemoteLoginDataSource newInstance(LoginApi api) {
    return new RemoteLoginDataSource(api);
  }
}
