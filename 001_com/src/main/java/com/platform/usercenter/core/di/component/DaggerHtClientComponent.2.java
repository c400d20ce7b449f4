package com.platform.usercenter.core.di.component;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OpenNoticeFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_RefreshLoginStatusFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterTipFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectSimInfoDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideConfigApiFactory;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource;
import com.platform.usercenter.repository.ThirdAccountRepository;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;

/**
 * A holder for the component implementations. It has no state of its own.
 */
public final class DaggerHtClientComponent {
  /**
   * Static nested, so it holds no hidden reference to an outer instance. Everything it needs from
   * outside arrives through htClientComponentImpl and repositoryModule.
   */
  private static final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * This always refers to the same object as this.
     */
    private final AccountCoreComponentImpl accountCoreComponentImpl = this;

    /**
     * This is the only route to the core component, and it is where Retrofit comes from.
     */
    private final HtClientComponentImpl htClientComponentImpl;

    /**
     * The same module instance is passed to every provide call that needs it, configApi()
     * included.
     */
    private final RepositoryModule repositoryModule;

    /**
     * These provider fields are not final and start out null. Reading one before it is assigned
     * gives null, so assignment has to come before anything that resolves through them.
     */
    private Provider<ProtocolHelper> provideProtocolHelperProvider;

    private Provider<ConfigApi> provideConfigApiProvider;

    private Provider<RemoteLoginDataSource> provideRemoteLoginDataSourceProvider;

    private Provider<RemoteGetBusinessDataSource> provideRemoteGetBusinessApiProvider;

    private Provider<RemoteUpgradeDataSource> provideRemoteUpgradeDataSourceProvider;

    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<UpgradeRepository> upgradeRepositoryProvider;

    private Provider<UpgradeViewModel> upgradeViewModelProvider;

    private Provider<RemoteThirdAccountDataSource> provideRemoteThirdAccountDataSourceProvider;

    private Provider<ThirdAccountRepository> thirdAccountRepositoryProvider;

    private Provider<ThirdAccountViewModel> thirdAccountViewModelProvider;

    private Provider<RemoteConfigDataSource> provideRemoteConfigDataSourceProvider;

    private Provider<RemoteComponentConfigDataSource> remoteComponentConfigDataSourceProvider;

    private Provider<RemoteVerifyInfoDataSource> provideRemoteVerifyInfoDataSourceProvider;

    private Provider<VerifyInfoRepository> verifyInfoRepositoryProvider;

    private Provider<VerifyViewModel> verifyViewModelProvider;

    private Provider<RemoteCheckScreenDataSource> provideRemoteCheckScreenDataSourceProvider;

    private Provider<RemoteBiometricBindDataSource> remoteBiometricBindDataSourceProvider;

    private Provider<IUserDataSource> provideUserDataSourceProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<TrafficRepository> trafficRepositoryProvider;

    private Provider<RemoteRegisterDataSource> provideRemoteRegisterDataSourceProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    /**
     * Each activity or fragment that uses the dispatching injector needs its own subcomponent
     * factory provider. Adding a screen without an entry here and in the class-keyed map leaves it
     * with nothing to dispatch to.
     */
    private Provider<BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory> userCenterMulChooseLoginActivitySubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory> refreshLoginStatusFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory> openNoticeFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory> onekeyRegisterMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory> onekeyRegisterTipFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory> selectDateFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory> showGotoRegisterFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory> showGotoLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory> selectSimInfoDialogFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory> thirdActivitySubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory> thirdAccountBindFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory> thirdSetPassFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory> thirdCheckPwdFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory> thirdInputCodeFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory> thirdAccountListFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory> thirdChangeBindFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory> thirdConfirmIdentityFragmentSubcomponentFactoryProvider;

    private Provider<ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory> thirdCountryRegionPassFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory> qRCodeLoginContainerFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory> qRCodeLoginFragmentSubcomponentFactoryProvider;

    /**
     * This method does not read provideConfigApiProvider. Any caching set up on that provider does
     * not apply to values returned here.
     */
    private ConfigApi configApi() {
      // Retrofit comes from the parent's core component. requireNonNullFromComponent fails right
      // here if getRetrofit() returns null, rather than passing null into the module. Nothing in
      // this method keeps the result, so each call runs the provide method again.
      return RepositoryModule_ProvideConfigApiFactory.provideConfigApi(repositoryModule, Preconditions.checkNotNullFromComponent(htClientComponentImpl.coreComponent.getRetrofit()));
    }

    /**
     * Builds a new injector on every call. The second argument is the string-keyed factory map,
     * passed as Collections.emptyMap(), so only entries keyed by class from the first map can be
     * dispatched. Injecting a type with no class-keyed entry fails at runtime.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }
  }
}
