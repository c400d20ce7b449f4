/*
 * Dagger component that builds the local account storage graph and passes on the Retrofit of a
 * NetworkComponent. Builder collects an optional StorageModule and a required NetworkComponent,
 * and build creates CoreComponentImpl. Its initialize step wires each StorageModule factory into a
 * memoizing provider, so each DAO, local data source and repository is created lazily and at most
 * once per component. The accessors and inject(StorageProvider) read these same providers, so a
 * StorageProvider receives the very instances the accessors return.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import com.platform.usercenter.account.di.NetworkComponent;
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

import retrofit2.Retrofit;

public final class DaggerCoreComponent {
  private DaggerCoreComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  private static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl coreComponentImpl = this;

    /**
     * Used only by getRetrofit; none of the storage providers depend on it.
     */
    private final NetworkComponent networkComponent;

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
     * Provider of the module's open flag; isOpen() and injectStorageProvider unbox its value.
     */
    private Provider<Boolean> provideIsOpenProvider;

    private CoreComponentImpl(StorageModule storageModuleParam, NetworkComponent networkComponentParam) {

      this.networkComponent = networkComponentParam;
      initialize(storageModuleParam, networkComponentParam);

    }

    /**
     * Order matters because each factory captures the provider fields passed to create at that
     * moment. A provider therefore has to be assigned before any factory that takes it: for
     * example provideAccountDaoProvider before provideLocalAccountDataSourceProvider, and both
     * local data sources before provideStorageProvider. DoubleCheck makes get() run the module
     * method once and return the cached object afterwards.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final StorageModule storageModuleParam, final NetworkComponent networkComponentParam) {
      this.provideAccountDaoProvider = DoubleCheck.provider(StorageModule_ProvideAccountDaoFactory.create(storageModuleParam));
      this.provideLocalAccountDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalAccountDataSourceFactory.create(storageModuleParam, provideAccountDaoProvider));
      this.provideSecondaryDaoProvider = DoubleCheck.provider(StorageModule_ProvideSecondaryDaoFactory.create(storageModuleParam));
      this.provideLocalSecondaryDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalSecondaryDataSourceFactory.create(storageModuleParam, provideSecondaryDaoProvider));
      this.provideStorageProvider = DoubleCheck.provider(StorageModule_ProvideStorageFactory.create(storageModuleParam, provideLocalAccountDataSourceProvider, provideLocalSecondaryDataSourceProvider));
      this.provideAccountTokenDaoProvider = DoubleCheck.provider(StorageModule_ProvideAccountTokenDaoFactory.create(storageModuleParam));
      this.provideLocalAccountTokenDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalAccountTokenDataSourceFactory.create(storageModuleParam, provideAccountTokenDaoProvider));
      this.provideUserProfileDaoProvider = DoubleCheck.provider(StorageModule_ProvideUserProfileDaoFactory.create(storageModuleParam));
      this.provideLocalUserProfileDataSourceProvider = DoubleCheck.provider(StorageModule_ProvideLocalUserProfileDataSourceFactory.create(storageModuleParam, provideUserProfileDaoProvider));
      // The token repository combines the token and user-profile local data sources built just
      // above, not the account and secondary ones used by provideStorageProvider.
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
    public Retrofit getRetrofit() {
      // Not cached here: each call asks networkComponent again and throws NullPointerException if
      // it returns null.
      return Preconditions.checkNotNullFromComponent(networkComponent.getRetrofit());
    }

    @Override
    public boolean isOpen() {
      return provideIsOpenProvider.get();
    }

    /**
     * Fills the StorageProvider's three fields from the shared providers, so repeated injections
     * get the same repository objects.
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

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder storageModule(StorageModule storageModule) {
      // A null argument throws NullPointerException here rather than at build.
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    /**
     * If no StorageModule was set, a new one is created. If networkComponent was never set,
     * checkBuilderRequirement throws IllegalStateException.
     */
    public CoreComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new CoreComponentImpl(storageModule, networkComponent);
    }
  }
}
