/*
 * Fills the package-private data-source and repository fields of an existing TrafficWork from
 * providers. It shares the package of TrafficWork so the fields can be written directly, and the
 * static methods let the factory inject without creating an injector.
 */
package com.platform.usercenter.work.traffic;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;

public final class TrafficWork_MembersInjector implements MembersInjector<TrafficWork> {
  private final Provider<IUserDataSource> mUserDataSourceProvider;

  private final Provider<ITrafficRepository> mTrafficRepositoryProvider;

  public TrafficWork_MembersInjector(Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider) {
    this.mUserDataSourceProvider = mUserDataSourceProvider;
    this.mTrafficRepositoryProvider = mTrafficRepositoryProvider;
  }

  public static MembersInjector<TrafficWork> create(
      Provider<IUserDataSource> mUserDataSourceProvider,
      Provider<ITrafficRepository> mTrafficRepositoryProvider) {
    return new TrafficWork_MembersInjector(mUserDataSourceProvider, mTrafficRepositoryProvider);
  }

  /**
   * Each call draws a fresh value from both providers and overwrites the fields.
   */
  @Override
  public void injectMembers(TrafficWork instance) {
    injectMUserDataSource(instance, mUserDataSourceProvider.get());
    injectMTrafficRepository(instance, mTrafficRepositoryProvider.get());
  }

  /**
   * Direct field write; it works only because the field is package-private and this class is in
   * the same package.
   */
  @Local
  public static void injectMUserDataSource(TrafficWork instance, IUserDataSource mUserDataSource) {
    instance.mUserDataSource = mUserDataSource;
  }

  public static void injectMTrafficRepository(TrafficWork instance,
      ITrafficRepository mTrafficRepository) {
    instance.mTrafficRepository = mTrafficRepository;
  }
}
