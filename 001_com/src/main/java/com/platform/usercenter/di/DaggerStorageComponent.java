/*
 * Dagger component that builds the same local account storage graph as the core component, without
 * any network dependency. build, or the create shortcut, makes StorageComponentImpl, which wires
 * each StorageModule factory into a memoizing provider. Each DAO, local data source, repository
 * and the open flag is therefore made once per component instance. The accessors and
 * inject(StorageProvider) draw on these shared providers.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.dao.AccountTokenDao;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.account.storage.datasource.LocalAccountTokenDataSource;
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.provider.StorageProvider_MembersInjector;

public final class DaggerStorageComponent {
  private DaggerStorageComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Possible because StorageModule is the only input and build supplies a default. Each call
   * returns a new component with its own cached objects, so two create() calls share no DAOs or
   * repositories.
   */
  public static StorageComponent create() {
    return new Builder().build();
  }

  private static final class StorageComponentImpl implements StorageComponent {
    private final StorageComponentImpl storageComponentImpl = this;

    private Provider<AccountDao> provideAccountDaoProvider;

    private Provider<LocalAccountDataSource> provideLocalAccountDataSourceProvider;

    private Provider<SecondaryTokenDao> provideSecondaryDaoProvider;

    private Provider<LocalSecondaryTokenDataSource> provideLocalSecondaryDataSourceProvider;

    private Provider<IStorageRepository> provideStorageProvider;

    private Provider<AccountTokenDao> provideAccountTokenDaoProvider;

    private Provider<LocalAccountTokenDataSource> provideLocalAccountTokenDataSourceProvider;

    private Provider<UserProfileDao> provideUserProfileDaoProvider;

    private Provider<LocalUserProfileDataSource> provideLocalUserProfileDataSourceProvider;

    private Provider<IAccountTokenRepository> provideAccountTokenRepositoryProvider;

    /**
     * Provider of the module's open flag; isOpen() and injectStorageProvider unbox it.
     */
    private Provider<Boolean> provideIsOpenProvider;

    private StorageComponentImpl(StorageModule storageModuleParam) {

      initialize(storageModuleParam);

    }

    /**
     * Each factory captures the providers passed to create at this point, so the assignments
     * follow dependency order: DAO before its data source, and data sources before the repository
     * that takes them. Reordering would hand a factory a still-null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final StorageModule storageModuleParam) {
      this.provideAccountDaoProvider = DoubleCheck.provider(StorageModule_ProvideAccountDaoFactory.create(storageModuleParam));
      this.provideLocalAccountDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalAccountDataSourceFactory.create(storageModuleParam, provideAccountDaoProvider));
      this.provideSecondaryDaoProvider = DoubleCheck.provider(StorageModule_ProvideSecondaryDaoFactory.create(storageModuleParam));
      this.provideLocalSecondaryDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalSecondaryDataSourceFactory.create(storageModuleParam, provideSecondaryDaoProvider));
      this.provideStorageProvider = DoubleCheck.provider(StorageModule_ProvideStorageFactory.create(storageModuleParam, provideLocalAccountDataSourceProvider, provideLocalSecondaryDataSourceProvider));
      this.provideAccountTokenDaoProvider = DoubleCheck.provider(StorageModule_ProvideAccountTokenDaoFactory.create(storageModuleParam));
      this.provideLocalAccountTokenDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalAccountTokenDataSourceFactory.create(storageModuleParam, provideAccountTokenDaoProvider));
      this.provideUserProfileDaoProvider = DoubleCheck.provider(StorageModule_ProvideUserProfileDaoFactory.create(storageModuleParam));
      this.provideLocalUserProfileDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalUserProfileDataSourceFactory.create(storageModuleParam, provideUserProfileDaoProvider));
      // The account token repository is built from the token and user-profile data sources, not
      // from those behind provideStorageProvider.
      this.provideAccountTokenRepositoryProvider = DoubleCheck.provider(StorageModule_ProvideAccountTokenRepositoryFactory.create(storageModuleParam, provideLocalAccountTokenDataSourceProvider, provideLocalUserProfileDataSourceProvider));
      this.provideIsOpenProvider = DoubleCheck.provider(StorageModule_ProvideIsOpenFactory.create(storageModuleParam));
    }

    @Override
    public void inject(StorageProvider provider) {
      injectStorageProvider(provider);
    }

    @Override
    public IAccountTokenRepository accountTokenRepository() {
      return provideAccountTokenRepositoryProvider.get();
    }

    @Override
    public IStorageRepository storageRepository() {
      return provideStorageProvider.get();
    }

    @Override
    public boolean isOpen() {
      return provideIsOpenProvider.get();
    }

    /**
     * Uses the same memoized providers as the accessors, so the injected StorageProvider and any
     * caller of storageRepository() see one shared repository.
     */
    private StorageProvider injectStorageProvider(StorageProvider instance) {
      StorageProvider_MembersInjector.injectMStorage(instance, provideStorageProvider.get());
      StorageProvider_MembersInjector.injectMAccountTokenRepository(instance, provideAccountTokenRepositoryProvider.get());
      StorageProvider_MembersInjector.injectMIsOpen(instance, provideIsOpenProvider.get());
      return instance;
    }
  }

  public static final class Builder {
    private StorageModule storageModule;

    private Builder() {
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * A StorageModule is created when none was set, so building never fails for a missing input.
     */
    public StorageComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      return new StorageComponentImpl(storageModule);
    }
  }
}
