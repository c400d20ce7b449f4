/*
 * Creates a RemoteUpwardDataSource around an UpwardApi. get fetches the API from mApiProvider, and
 * newInstance wraps it in a new data source, so every get call yields a distinct object.
 */
package com.platform.usercenter.ac.upward.repository.remote;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.platform.usercenter.ac.upward.api.UpwardApi;

public final class RemoteUpwardDataSource_Factory implements Factory<RemoteUpwardDataSource> {
  private final Provider<UpwardApi> mApiProvider;

  public RemoteUpwardDataSource_Factory(Provider<UpwardApi> mApiProvider) {
    this.mApiProvider = mApiProvider;
  }

  @Override
  public RemoteUpwardDataSource get() {
    return newInstance(mApiProvider.get());
  }

  public static RemoteUpwardDataSource_Factory create(Provider<UpwardApi> mApiProvider) {
    return new RemoteUpwardDataSource_Factory(mApiProvider);
  }

  /**
   * Can be called directly when an UpwardApi is already at hand, bypassing the provider.
   */
  public static RemoteUpwardDataSource newInstance(UpwardApi mApi) {
    return new RemoteUpwardDataSource(mApi);
  }
}
