/*
 * Provides TrafficWork instances for dependency injection. get builds the object from the context,
 * then fills its two repository fields through TrafficWork_MembersInjector, because they are
 * fields rather than constructor parameters.
 */
package com.platform.usercenter.work.traffic;

import android.content.Context;

import javax.inject.Provider;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;

public final class TrafficWork_Factory implements Provider<TrafficWork> {
  private final Provider<Context> contextProvider;

  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<ITrafficRepository> mTrafficRepositoryProvider;

  public TrafficWork_Factory(Provider<Context> contextProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
  }

  /**
   * Construction comes before injection, so the injected fields are null while the constructor
   * runs; the constructor only uses the context.
   */
  @Override
  public TrafficWork get() {
    TrafficWork instance = newInstance(contextProvider.get());
    TrafficWork_MembersInjector.injectMUserDataSource(instance, mUserDataSourceProvider.get());
    TrafficWork_MembersInjector.injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
    return instance;
  }

  public static TrafficWork_Factory create(Provider<Context> contextProvider,
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider) {
    return new TrafficWork_Factory(contextProvider, mUserDataSourceProvider, mTrafficRepositoryProvider);
  }

  /**
   * Builds the instance without field injection; callers must inject the members themselves.
   */
  public static TrafficWork newInstance(Context context) {
    return new TrafficWork(context);
  }
}
