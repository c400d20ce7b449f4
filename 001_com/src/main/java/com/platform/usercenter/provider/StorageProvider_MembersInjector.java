/*
 * Fills the three injected fields of a StorageProvider from Dagger providers. injectMembers asks
 * each provider for one value, in the order token repository, storage repository, open flag, and
 * hands it to the matching static setter, which writes the field directly. The setters can also be
 * called alone to set one field.
 */
package com.platform.usercenter.provider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;

public final class StorageProvider_MembersInjector implements MembersInjector<StorageProvider> {
  private final Provider<IAccountTokenRepository> mAccountTokenRepositoryProvider;

  private final Provider<IStorageRepository> mStorageProvider;

  /**
   * Supplies a boxed Boolean, but injectMIsOpen takes a primitive boolean, so a null from this
   * provider throws NullPointerException on unboxing.
   */
  private final Provider<Boolean> mIsOpenProvider;

  public StorageProvider_MembersInjector(
      Provider<IAccountTokenRepository> mAccountTokenRepositoryProvider,
      Provider<IStorageRepository> mStorageProvider, Provider<Boolean> mIsOpenProvider) {
    this.mAccountTokenRepositoryProvider = mAccountTokenRepositoryProvider;
    this.mStorageProvider = mStorageProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  /**
   * Builds an injector around the three providers without calling any of them; values are fetched
   * only in injectMembers.
   */
  public static MembersInjector<StorageProvider> create(
      Provider<IAccountTokenRepository> mAccountTokenRepositoryProvider,
      Provider<IStorageRepository> mStorageProvider, Provider<Boolean> mIsOpenProvider) {
    return new StorageProvider_MembersInjector(mAccountTokenRepositoryProvider, mStorageProvider, mIsOpenProvider);
  }

  @Override
  public void injectMembers(StorageProvider instance) {
    injectMAccountTokenRepository(instance, mAccountTokenRepositoryProvider.get());
    injectMStorage(instance, mStorageProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }

  @Local
  public static void injectMAccountTokenRepository(StorageProvider instance,
      IAccountTokenRepository mAccountTokenRepository) {
    instance.mAccountTokenRepository = mAccountTokenRepository;
  }

  @Local
  public static void injectMStorage(StorageProvider instance, IStorageRepository mStorage) {
    instance.mStorage = mStorage;
  }

  public static void injectMIsOpen(StorageProvider instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }
}
