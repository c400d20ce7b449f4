package com.platform.usercenter.core.di.component;

import androidx.lifecycle.ViewModel;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel_Factory;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteUpgradeDataSourceFactory;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.BiometricBindRepository_Factory;
import com.platform.usercenter.repository.ComponentConfigRepository;
import com.platform.usercenter.repository.ComponentConfigRepository_Factory;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.repository.LocalComponentConfigDataSource;
import com.platform.usercenter.repository.LocalComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.LoginRepository;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UpgradeRepository_Factory;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.UserRepository_Factory;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;
import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.AccountViewModelFactory_Factory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.BiometricViewModel_Factory;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel_Factory;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel_Factory;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel_Factory;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel_Factory;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import java.util.Map;

public final class DaggerHtClientComponent {
  /**
   * Wires view model factories, repositories and data sources for the account core component
   * and injects account UI objects.
   */
  private static final class AccountCoreComponentImpl implements AccountCoreComponent {
    private Provider<AccountViewModelFactory> accountViewModelFactoryProvider;

    private Provider<BiometricBindRepository> biometricBindRepositoryProvider;

    private Provider<BiometricViewModel> biometricViewModelProvider;

    private Provider<BootAccountSessionViewModel> bootAccountSessionViewModelProvider;

    private Provider<BootPasswordLoginViewModel> bootPasswordLoginViewModelProvider;

    private Provider<BootVerifyLoginViewModel> bootVerifyLoginViewModelProvider;

    private Provider<ComponentConfigRepository> componentConfigRepositoryProvider;

    private Provider<ComponentConfigViewModel> componentConfigViewModelProvider;

    private Provider<ConfigViewModel> configViewModelProvider;

    private Provider<GetOtpTypeViewModel> getOtpTypeViewModelProvider;

    private Provider<GetUrlViewModel> getUrlViewModelProvider;

    private Provider<LocalBiometricBindDataSource> localBiometricBindDataSourceProvider;

    private Provider<LocalComponentConfigDataSource> localComponentConfigDataSourceProvider;

    private Provider<LoginRepository> loginRepositoryProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    /**
     * Maps each view model class to the provider that builds it. This map is what the view model
     * factory draws from.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<NeedScreenPassViewModel> needScreenPassViewModelProvider;

    private Provider<OneKeyViewModel> oneKeyViewModelProvider;

    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<ConfigApi> provideConfigApiProvider;

    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<RemoteUpgradeDataSource> provideRemoteUpgradeDataSourceProvider;

    private Provider<IUserDataSource> provideUserDataSourceProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<RemoteBiometricBindDataSource> remoteBiometricBindDataSourceProvider;

    private Provider<RemoteComponentConfigDataSource> remoteComponentConfigDataSourceProvider;

    private Provider<ThirdAccountViewModel> thirdAccountViewModelProvider;

    private Provider<UpgradeRepository> upgradeRepositoryProvider;

    private Provider<UpgradeViewModel> upgradeViewModelProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<VerifyInfoRepository> verifyInfoRepositoryProvider;

    private Provider<VerifyViewModel> verifyViewModelProvider;

    /**
     * Parent component that supplies Retrofit, account, storage and flag providers shared with
     * this component.
     */
    private final HtClientComponentImpl htClientComponentImpl;

    /**
     * Each factory captures the provider references it is handed at the moment create runs. Fields
     * read here before being assigned in this method, such as the login, register, verify-info and
     * user data source providers, must already be set when this runs. A field set afterwards would
     * not be seen by a factory that captured it earlier.
     */
    private void initialize2(final RepositoryModule repositoryModuleParam,
        final HelpModule helpModuleParam) {
      this.remoteBiometricBindDataSourceProvider = RemoteBiometricBindDataSource_Factory.create(htClientComponentImpl.getRetrofitProvider);
      // Combines the local source and the remote source built just above with the parent's account
      // provider and this component's user data source. The remote source must therefore be
      // created before this line.
      this.biometricBindRepositoryProvider = BiometricBindRepository_Factory.create(localBiometricBindDataSourceProvider, remoteBiometricBindDataSourceProvider, htClientComponentImpl.provideAccountProvider, provideUserDataSourceProvider);
      this.biometricViewModelProvider = BiometricViewModel_Factory.create(biometricBindRepositoryProvider, provideProtocolHelperProvider);
      // Goes through RepositoryModule, so the module instance passed in decides how the remote
      // upgrade source is built. The Retrofit provider comes from the parent component.
      this.provideRemoteUpgradeDataSourceProvider = RepositoryModule_ProvideRemoteUpgradeDataSourceFactory.create(repositoryModuleParam, htClientComponentImpl.getRetrofitProvider);
      this.upgradeRepositoryProvider = UpgradeRepository_Factory.create(provideUserDataSourceProvider, provideRemoteUpgradeDataSourceProvider);
      this.upgradeViewModelProvider = UpgradeViewModel_Factory.create(upgradeRepositoryProvider);
      // Local config reads from the parent's account storage and uses the app executors, while
      // remote config uses the config API. The repository below needs both, so both are created
      // first.
      this.localComponentConfigDataSourceProvider = LocalComponentConfigDataSource_Factory.create(htClientComponentImpl.provideAccountStorageProvider, provideAppExecutorsProvider);
      this.remoteComponentConfigDataSourceProvider = RemoteComponentConfigDataSource_Factory.create(provideConfigApiProvider);
      this.componentConfigRepositoryProvider = ComponentConfigRepository_Factory.create(localComponentConfigDataSourceProvider, remoteComponentConfigDataSourceProvider);
      // The three flag providers come from the parent component, so every view model built here
      // sees the parent's values.
      this.componentConfigViewModelProvider = ComponentConfigViewModel_Factory.create(componentConfigRepositoryProvider, provideProtocolHelperProvider, htClientComponentImpl.provideIsExpProvider, htClientComponentImpl.provideIsOverSeaOPProvider, htClientComponentImpl.isOpenProvider);
      this.userRepositoryProvider = UserRepository_Factory.create(provideUserDataSourceProvider);
      this.bootAccountSessionViewModelProvider = BootAccountSessionViewModel_Factory.create(userRepositoryProvider);
      // The raw Provider casts turn off generic type checking for these three arguments. A type
      // mismatch would only show up as a ClassCastException when a value is obtained.
      this.bootVerifyLoginViewModelProvider = BootVerifyLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider, (Provider) registerRepositoryProvider);
      this.bootPasswordLoginViewModelProvider = BootPasswordLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider);
      // Holds exactly 18 entries, matching the size passed to the builder, so adding or removing a
      // view model means changing that count too. Entries are keyed by the exact view model class.
      // SessionViewModel, GugeSmartLockViewModel and QRCodeSessionViewModel come from factories
      // created with no arguments, because they take no dependencies from this component.
      this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.builder(19).put(NeedScreenPassViewModel.class, needScreenPassViewModelProvider).put(GetUrlViewModel.class, getUrlViewModelProvider).put(GetOtpTypeViewModel.class, getOtpTypeViewModelProvider).put(SessionViewModel.class, SessionViewModel_Factory.create()).put(LoginViewModel.class, loginViewModelProvider).put(RegisterViewModel.class, registerViewModelProvider).put(VerifyViewModel.class, verifyViewModelProvider).put(OneKeyViewModel.class, oneKeyViewModelProvider).put(ConfigViewModel.class, configViewModelProvider).put(ThirdAccountViewModel.class, thirdAccountViewModelProvider).put(BiometricViewModel.class, biometricViewModelProvider).put(UpgradeViewModel.class, upgradeViewModelProvider).put(ComponentConfigViewModel.class, componentConfigViewModelProvider).put(GugeSmartLockViewModel.class, GugeSmartLockViewModel_Factory.create()).put(QRCodeSessionViewModel.class, QRCodeSessionViewModel_Factory.create()).put(BootAccountSessionViewModel.class, bootAccountSessionViewModelProvider).put(BootVerifyLoginViewModel.class, bootVerifyLoginViewModelProvider).put(BootPasswordLoginViewModel.class, bootPasswordLoginViewModelProvider).put(CloudFindPhoneViewModel.class, CloudFindPhoneViewModel_Factory.create()).build();
      // DoubleCheck memoizes the result, so every caller of this provider gets one shared
      // AccountViewModelFactory per component instance. The view model providers in the map are
      // not wrapped this way, so they are not memoized here.
      this.accountViewModelFactoryProvider = DoubleCheck.provider(AccountViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * Only the Android injector is set, and the same instance is returned so the call can be
     * chained.
     */
    private AccountUiInject injectAccountUiInject(AccountUiInject instance) {
      AccountUiInject_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
