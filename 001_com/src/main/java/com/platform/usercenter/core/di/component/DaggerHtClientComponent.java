package com.platform.usercenter.core.di.component;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.util.DisplayMetrics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.module.AppModule_GetSimInfoFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideARouterFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideAccountSpHelperFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideContextFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideDisplayMetricsFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideHeightFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvidePackageNameFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvidePackageSignFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideScreenPassFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideStaticUrlFactory;
import com.platform.usercenter.core.di.module.AppModule_ProvideWidthFactory;
import com.platform.usercenter.core.di.module.ProxyModule;
import com.platform.usercenter.core.di.module.ProxyModule_GetBrandOrangeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_GetBrandRedUppercaseFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideAccountProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideAccountStorageFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideBasicParamsFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideBrandFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideDiffProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsExpFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsFeedbackFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsOrangeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsOverSeaOPFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideIsRedFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideShowOpLoginFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideTrafficProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideUpwardProviderFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProvideWestEuropeFactory;
import com.platform.usercenter.core.di.module.ProxyModule_ProviderIsPadFactory;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.JsDomainsWhiteWork_Factory;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork_Factory;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.di.CoreComponent;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideAppExecutorsFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideConfigApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteGetBusinessApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteLoginDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteRegisterDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideUserDataSourceFactory;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.provider.AccountProvider_MembersInjector;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.CheckBindScreenPassRepository_Factory;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.GetUrlRepository_Factory;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.repository.LocalLoginRecordDataSource;
import com.platform.usercenter.repository.LoginRecordRepository;
import com.platform.usercenter.repository.LoginRepository;
import com.platform.usercenter.repository.LoginRepository_Factory;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.RegisterRepository_Factory;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.work.traffic.TrafficWork;
import com.platform.usercenter.work.traffic.TrafficWork_MembersInjector;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Entry point for building the component. The constructor is private, so the only way in is
 * factory().
 */
public final class DaggerHtClientComponent {
    private DaggerHtClientComponent() {
    }

    /**
     * Each call returns a new Factory. Components built from different factories share nothing
     * created here.
     */
    public static HtClientComponent.Factory factory() {
        return new Factory();
    }

    /**
     * Values from AppModule and ProxyModule are held in DoubleCheck providers built once in
     * initialize. Values owned by CoreComponent are not stored: each getter asks coreComponent
     * again.
     */
    private static final class HtClientComponentImpl implements HtClientComponent {
        private Provider<Boolean> isOpenProvider;
        /**
         * Points at this instance. It is handed to the subcomponent factories so
         * AccountComponentImpl can reach these providers and coreComponent.
         */
        private final HtClientComponentImpl htClientComponentImpl;
        private final CoreComponent coreComponent;
        private Provider<Context> provideContextProvider;
        private Provider<AccountSpHelper> provideAccountSpHelperProvider;
        private Provider<ARouter> provideARouterProvider;
        private Provider<AccountStorage> provideAccountStorageProvider;
        private Provider<IAccountProvider> provideAccountProvider;
        private Provider<BasicParams> provideBasicParamsProvider;
        private Provider<Boolean> provideShowOpLoginProvider;
        private Provider<String> getBrandRedUppercaseProvider;
        private Provider<String> getBrandOrangeProvider;
        private Provider<List<SubscriptionInfo>> getSimInfoProvider;
        private Provider<IAccountTokenRepository> accountTokenRepositoryProvider;
        private Provider<Retrofit> getRetrofitProvider;
        private Provider<IStorageRepository> storageRepositoryProvider;
        private Provider<DisplayMetrics> provideDisplayMetricsProvider;
        private Provider<Integer> provideWidthProvider;
        private Provider<Integer> provideHeightProvider;
        private Provider<IDiffProvider> provideDiffProvider;
        private Provider<Boolean> provideWestEuropeProvider;
        private Provider<Boolean> provideIsExpProvider;
        private Provider<Boolean> provideIsOverSeaOPProvider;
        private Provider<String> provideBrandProvider;
        private Provider<String> providePackageNameProvider;
        private Provider<String> providePackageSignProvider;
        private Provider<Boolean> provideIsOrangeProvider;
        private Provider<Boolean> provideIsRedProvider;
        private Provider<Boolean> provideScreenPassProvider;
        private Provider<Boolean> providerIsPadProvider;
        private Provider<IUpwardProvider> provideUpwardProvider;
        private Provider<ITrafficProvider> provideTrafficProvider;
        private Provider<String> provideStaticUrlProvider;
        private Provider<Boolean> provideIsFeedbackProvider;

        /**
         * Each factory takes the current value of the provider fields passed to it. A provider
         * must therefore be assigned before any line that passes it on. Moving a line above the
         * assignment it reads would hand null to the factory.
         */
        private void initialize(AppModule appModule, ProxyModule proxyModule, CoreComponent coreComponentParam) {
            // The context provider is assigned inside this statement so it already exists when the
            // AccountSpHelper factory takes it. The later statements that take it (display
            // metrics, package name, package sign, router, SIM info) must stay below this line.
            this.provideAccountSpHelperProvider = DoubleCheck.provider(AppModule_ProvideAccountSpHelperFactory.create(appModule, this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule))));
            // Display metrics are assigned here and reused on the next line. Width and height
            // therefore come from the same DisplayMetrics provider.
            this.provideWidthProvider = DoubleCheck.provider(AppModule_ProvideWidthFactory.create(appModule, this.provideDisplayMetricsProvider = DoubleCheck.provider(AppModule_ProvideDisplayMetricsFactory.create(appModule, this.provideContextProvider))));
            this.provideHeightProvider = DoubleCheck.provider(AppModule_ProvideHeightFactory.create(appModule, this.provideDisplayMetricsProvider));
            // The chain runs diff provider, then basic params, then the West Europe flag, all in
            // one statement. IsExp, Brand, IsOrange, IsRed, ShowOpLogin and both brand-name
            // getters take provideBasicParamsProvider, so they must stay after this line.
            this.provideWestEuropeProvider = DoubleCheck.provider(ProxyModule_ProvideWestEuropeFactory.create(proxyModule, this.provideBasicParamsProvider = DoubleCheck.provider(ProxyModule_ProvideBasicParamsFactory.create(proxyModule, this.provideDiffProvider = DoubleCheck.provider(ProxyModule_ProvideDiffProviderFactory.create(proxyModule))))));
            this.provideIsExpProvider = DoubleCheck.provider(ProxyModule_ProvideIsExpFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.provideIsOverSeaOPProvider = DoubleCheck.provider(ProxyModule_ProvideIsOverSeaOPFactory.create(proxyModule));
            this.provideBrandProvider = DoubleCheck.provider(ProxyModule_ProvideBrandFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.providePackageNameProvider = DoubleCheck.provider(AppModule_ProvidePackageNameFactory.create(appModule, this.provideContextProvider));
            // Package sign needs the package name provider, so the line above must run first.
            this.providePackageSignProvider = DoubleCheck.provider(AppModule_ProvidePackageSignFactory.create(appModule, this.provideContextProvider, this.providePackageNameProvider));
            this.provideIsOrangeProvider = DoubleCheck.provider(ProxyModule_ProvideIsOrangeFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.provideIsRedProvider = DoubleCheck.provider(ProxyModule_ProvideIsRedFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.provideScreenPassProvider = DoubleCheck.provider(AppModule_ProvideScreenPassFactory.create(appModule));
            this.providerIsPadProvider = DoubleCheck.provider(ProxyModule_ProviderIsPadFactory.create(proxyModule));
            this.provideARouterProvider = DoubleCheck.provider(AppModule_ProvideARouterFactory.create(appModule, this.provideContextProvider));
            // This provider is not wrapped in DoubleCheck.provider. Every get() goes back to
            // coreComponent, and any caching is left to CoreComponent.
            this.storageRepositoryProvider = new StorageRepositoryProvider(coreComponentParam);
            this.provideAccountStorageProvider = DoubleCheck.provider(ProxyModule_ProvideAccountStorageFactory.create(proxyModule));
            this.accountTokenRepositoryProvider = new AccountTokenRepositoryProvider(coreComponentParam);
            this.getRetrofitProvider = new GetRetrofitProvider(coreComponentParam);
            this.provideUpwardProvider = DoubleCheck.provider(ProxyModule_ProvideUpwardProviderFactory.create(proxyModule));
            this.provideTrafficProvider = DoubleCheck.provider(ProxyModule_ProvideTrafficProviderFactory.create(proxyModule));
            this.provideAccountProvider = DoubleCheck.provider(ProxyModule_ProvideAccountProviderFactory.create(proxyModule));
            this.isOpenProvider = new IsOpenProvider(coreComponentParam);
            this.provideStaticUrlProvider = DoubleCheck.provider(AppModule_ProvideStaticUrlFactory.create(appModule));
            this.provideIsFeedbackProvider = DoubleCheck.provider(ProxyModule_ProvideIsFeedbackFactory.create(proxyModule));
            this.provideShowOpLoginProvider = DoubleCheck.provider(ProxyModule_ProvideShowOpLoginFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.getBrandOrangeProvider = DoubleCheck.provider(ProxyModule_GetBrandOrangeFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.getBrandRedUppercaseProvider = DoubleCheck.provider(ProxyModule_GetBrandRedUppercaseFactory.create(proxyModule, this.provideBasicParamsProvider));
            this.getSimInfoProvider = DoubleCheck.provider(AppModule_GetSimInfoFactory.create(appModule, this.provideContextProvider));
        }

        @Override
        public AccountSpHelper accountSpHelper() {
            // Returns the instance held by the provider set up in initialize.
            return this.provideAccountSpHelperProvider.get();
        }

        /**
         * Read from coreComponent on every call rather than held here, so the answer follows
         * coreComponent's current state.
         */
        @Override
        public boolean isOpen() {
            return this.coreComponent.isOpen();
        }

        @Override
        public boolean isOrange() {
            return this.provideIsOrangeProvider.get();
        }

        @Override
        public boolean isOverseaOp() {
            return this.provideIsOverSeaOPProvider.get();
        }

        @Override
        public String packageName() {
            return this.providePackageNameProvider.get();
        }

        @Override
        public String packageSign() {
            return this.providePackageSignProvider.get();
        }

        @Override
        public String brand() {
            return this.provideBrandProvider.get();
        }

        /**
         * Not held here: each call fetches the repository from coreComponent again through
         * checkNotNullFromComponent.
         */
        @Override
        public IAccountTokenRepository accountTokenRepository() {
            return Preconditions.checkNotNullFromComponent(this.coreComponent.accountTokenRepository());
        }

        /**
         * The provider yields an Integer that is unboxed to int here. A null from the module would
         * throw NullPointerException at this point, not in the caller.
         */
        @Override
        public int width() {
            return this.provideWidthProvider.get();
        }

        @Override
        public int height() {
            return this.provideHeightProvider.get();
        }

        /**
         * Unboxed from Boolean, like the other boolean getters here. A null value throws
         * NullPointerException on this line.
         */
        @Override
        public boolean needScreenPass() {
            return this.provideScreenPassProvider.get();
        }

        @Override
        public boolean isRed() {
            return this.provideIsRedProvider.get();
        }

        @Override
        public boolean isPad() {
            return this.providerIsPadProvider.get();
        }

        @Override
        public boolean isEurope() {
            return this.provideWestEuropeProvider.get();
        }

        @Override
        public boolean isExp() {
            return this.provideIsExpProvider.get();
        }

        /**
         * Fetched from coreComponent on each call, like accountTokenRepository() and
         * storageRepository().
         */
        @Override
        public Retrofit getRetrofit() {
            return Preconditions.checkNotNullFromComponent(this.coreComponent.getRetrofit());
        }

        @Override
        public Context context() {
            return this.provideContextProvider.get();
        }

        @Override
        public IStorageRepository storageRepository() {
            return Preconditions.checkNotNullFromComponent(this.coreComponent.storageRepository());
        }

        /**
         * Each call returns a new factory, but every factory wraps this same instance. All account
         * subcomponents therefore share these providers and this coreComponent.
         */
        @Override
        public AccountComponent.Factory provideAccountComponentFactory() {
            return new AccountComponentFactory(this.htClientComponentImpl);
        }

        @Override
        public AccountCoreComponent.Factory provideAccountCoreComponentFactory() {
            return new AccountCoreComponentFactory(this.htClientComponentImpl);
        }

        /**
         * coreComponent is set before initialize runs, so the getters that delegate to it work
         * once construction returns. The wrapper providers capture the parameter, not the field.
         */
        private HtClientComponentImpl(AppModule appModule, ProxyModule proxyModule, CoreComponent coreComponentParam) {
            this.htClientComponentImpl = this;
            this.coreComponent = coreComponentParam;
            initialize(appModule, proxyModule, coreComponentParam);
        }

        /**
         * Adapts coreComponent.isOpen() to Provider<Boolean>. Each get() reads the value again and
         * boxes it.
         */
        private static final class IsOpenProvider implements Provider<Boolean> {
            private final CoreComponent coreComponent;

            IsOpenProvider(CoreComponent coreComponentParam) {
                this.coreComponent = coreComponentParam;
            }

            @Override
            public Boolean get() {
                return Boolean.valueOf(this.coreComponent.isOpen());
            }
        }

        /**
         * Fetches Retrofit from coreComponent on every get(). There is no DoubleCheck around it,
         * so it is not held here.
         */
        private static final class GetRetrofitProvider implements Provider<Retrofit> {
            private final CoreComponent coreComponent;

            GetRetrofitProvider(CoreComponent coreComponentParam) {
                this.coreComponent = coreComponentParam;
            }

            @Override
            public Retrofit get() {
                return Preconditions.checkNotNullFromComponent(this.coreComponent.getRetrofit());
            }
        }

        /**
         * Same delegation as GetRetrofitProvider, for the account token repository.
         */
        private static final class AccountTokenRepositoryProvider implements Provider<IAccountTokenRepository> {
            private final CoreComponent coreComponent;

            AccountTokenRepositoryProvider(CoreComponent coreComponentParam) {
                this.coreComponent = coreComponentParam;
            }

            @Override
            public IAccountTokenRepository get() {
                return Preconditions.checkNotNullFromComponent(this.coreComponent.accountTokenRepository());
            }
        }

        /**
         * Same delegation as GetRetrofitProvider, for the storage repository.
         */
        private static final class StorageRepositoryProvider implements Provider<IStorageRepository> {
            private final CoreComponent coreComponent;

            StorageRepositoryProvider(CoreComponent coreComponentParam) {
                this.coreComponent = coreComponentParam;
            }

            @Override
            public IStorageRepository get() {
                return Preconditions.checkNotNullFromComponent(this.coreComponent.storageRepository());
            }
        }
    }

    /**
     * Holds no providers of its own. Every helper method calls the module or factory again on each
     * use, and only the parent's DoubleCheck providers are shared.
     */
    private static final class AccountComponentImpl implements AccountComponent {
        private final RepositoryModule repositoryModule;
        private final HtClientComponentImpl htClientComponentImpl;
        private final AccountComponentImpl accountComponentImpl = this;

        /**
         * Retrofit is looked up from the parent's coreComponent on each call, not captured when
         * the subcomponent is built.
         */
        private RemoteLoginDataSource remoteRemoteLoginDataSource() {
            return RepositoryModule_ProvideRemoteLoginDataSourceFactory.provideRemoteLoginDataSource(this.repositoryModule, Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.getRetrofit()));
        }

        private LocalLoginRecordDataSource localLoginRecordDataSource() {
            // The AccountStorage comes from the parent's provider, so all login-record sources in
            // this subcomponent get it from the same place.
            return new LocalLoginRecordDataSource(this.htClientComponentImpl.provideAccountStorageProvider.get(), RepositoryModule_ProvideAppExecutorsFactory.provideAppExecutors(this.repositoryModule));
        }

        private LoginRecordRepository loginRecordRepository() {
            return new LoginRecordRepository(localLoginRecordDataSource());
        }

        private IUserDataSource localIUserDataSource() {
            // Argument order is context, storage repository, login record repository, token
            // repository. Each call builds a new LoginRecordRepository and
            // LocalLoginRecordDataSource before calling provideUserDataSource.
            return RepositoryModule_ProvideUserDataSourceFactory.provideUserDataSource(this.repositoryModule, this.htClientComponentImpl.provideContextProvider.get(), Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.storageRepository()), loginRecordRepository(), Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.accountTokenRepository()));
        }

        private RemoteRegisterDataSource remoteRemoteRegisterDataSource() {
            return RepositoryModule_ProvideRemoteRegisterDataSourceFactory.provideRemoteRegisterDataSource(this.repositoryModule, Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.getRetrofit()));
        }

        private RegisterRepository registerRepository() {
            // Asks for a separate user data source. getUrlRepository,
            // checkBindScreenPassRepository and loginRepository each do the same.
            return RegisterRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteRegisterDataSource());
        }

        private RemoteGetBusinessDataSource remoteRemoteGetBusinessDataSource() {
            return RepositoryModule_ProvideRemoteGetBusinessApiFactory.provideRemoteGetBusinessApi(this.repositoryModule, configApi());
        }

        private GetUrlRepository getUrlRepository() {
            return GetUrlRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteGetBusinessDataSource());
        }

        private RemoteCheckScreenDataSource remoteRemoteCheckScreenDataSource() {
            return RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.provideRemoteCheckScreenDataSource(this.repositoryModule, Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.getRetrofit()));
        }

        private CheckBindScreenPassRepository checkBindScreenPassRepository() {
            return CheckBindScreenPassRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteCheckScreenDataSource());
        }

        private LocalBiometricBindDataSource localBiometricBindDataSource() {
            return new LocalBiometricBindDataSource(this.htClientComponentImpl.provideAccountStorageProvider.get(), RepositoryModule_ProvideAppExecutorsFactory.provideAppExecutors(this.repositoryModule));
        }

        private LoginRepository loginRepository() {
            return LoginRepository_Factory.newInstance(localIUserDataSource(), remoteRemoteLoginDataSource());
        }

        /**
         * Called by remoteRemoteGetBusinessDataSource, jsDomainsWhiteWork and
         * registerConfigurationsWork. One injectAccountProvider pass calls provideConfigApi three
         * times.
         */
        private ConfigApi configApi() {
            return RepositoryModule_ProvideConfigApiFactory.provideConfigApi(this.repositoryModule, Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.getRetrofit()));
        }

        private JsDomainsWhiteWork jsDomainsWhiteWork() {
            return JsDomainsWhiteWork_Factory.newInstance(this.htClientComponentImpl.provideContextProvider.get(), configApi());
        }

        private RegisterConfigurationsWork registerConfigurationsWork() {
            return RegisterConfigurationsWork_Factory.newInstance(this.htClientComponentImpl.provideContextProvider.get(), configApi());
        }

        /**
         * Fills the fields of an AccountProvider that already exists and returns that same object.
         * In one pass, provideUserDataSource is called five times from the methods shown: directly
         * for mUserDataSource, and once each through the register, URL, screen-pass and login
         * repositories. Whether those calls return one shared source is up to RepositoryModule.
         * Injecting the same provider again replaces every field with newly built dependencies.
         */
        private AccountProvider injectAccountProvider(AccountProvider provider) {
            AccountProvider_MembersInjector.injectMRegisterRepository(provider, registerRepository());
            AccountProvider_MembersInjector.injectMUrlRepository(provider, getUrlRepository());
            AccountProvider_MembersInjector.injectMScreenPassRepository(provider, checkBindScreenPassRepository());
            AccountProvider_MembersInjector.injectMUserDataSource(provider, localIUserDataSource());
            AccountProvider_MembersInjector.injectMDomainsWhiteWork(provider, jsDomainsWhiteWork());
            AccountProvider_MembersInjector.injectMRegisterConfigurationsWork(provider, registerConfigurationsWork());
            AccountProvider_MembersInjector.injectMTrafficRepository(provider, trafficRepository());
            AccountProvider_MembersInjector.injectMLocalBiometricBindDataSource(provider, localBiometricBindDataSource());
            AccountProvider_MembersInjector.injectMWork(provider, trafficWork());
            AccountProvider_MembersInjector.injectMVerifyInfoRepository(provider, verifyInfoRepository());
            AccountProvider_MembersInjector.injectMLoginRepository(provider, loginRepository());
            return provider;
        }

        /**
         * Fills mUserDataSource and mTrafficRepository on an existing TrafficWork and returns it.
         * The data source comes from its own provideUserDataSource call, separate from the ones
         * made for AccountProvider.
         */
        private TrafficWork injectTrafficWork(TrafficWork work) {
            TrafficWork_MembersInjector.injectMUserDataSource(work, localIUserDataSource());
            TrafficWork_MembersInjector.injectMTrafficRepository(work, trafficRepository());
            return work;
        }
    }

}
