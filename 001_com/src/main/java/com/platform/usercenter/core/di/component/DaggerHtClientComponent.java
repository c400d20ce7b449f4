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
import com.platform.usercenter.repository.GetOtpTypeRepository;
import com.platform.usercenter.repository.ConfigRepository;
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
import com.platform.usercenter.work.traffic.TrafficWork_Factory;
import java.util.List;

import retrofit2.Retrofit;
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
import com.platform.usercenter.di.module.BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_SettingModifyNickNameFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_SingleButtonFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_CloudActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_ContactMergeGuideFragmentInject;
import com.platform.usercenter.ui.SettingVerifyRealNameFragment;
import com.platform.usercenter.ui.SettingVerifyRealNameFragment_MembersInjector;
import com.platform.usercenter.ui.SettingVerifyRealNameSuccessFragment;
import com.platform.usercenter.ui.SettingVerifyRealNameSuccessFragment_MembersInjector;
import com.platform.usercenter.ui.SettingModifyNickNameFragment;
import com.platform.usercenter.ui.SettingModifyNickNameFragment_MembersInjector;
import com.platform.usercenter.ui.cloud.SingleButtonFragment;
import com.platform.usercenter.ui.cloud.CloudActivity;
import com.platform.usercenter.ui.cloud.CloudActivity_MembersInjector;
import com.platform.usercenter.ui.cloud.SingleButtonFragment_MembersInjector;
import com.platform.usercenter.ui.cloud.ContactMergeGuideFragment;
import com.platform.usercenter.ui.cloud.ContactMergeGuideFragment_MembersInjector;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterTipFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectSimInfoDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource;
import com.platform.usercenter.repository.ThirdAccountRepository;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;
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
import com.platform.usercenter.boot.di.BootLoginModule_BootAccountLoginActivityInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootLoginSuccessFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOneKeyFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOverseaMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootPasswordLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyCodeLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyMainLoginFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerPanelFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginWhatsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_FrozenFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OneKeyAuthFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricSelectAcFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ChooseLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfAccountSetPasswordFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginInputCodeFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSimsFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfOneKeyFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfSmsUpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfTrafficFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_MulChooseLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewHalfSetPdBirthdayFragment;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteConfigDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory;
import com.platform.usercenter.repository.ConfigRepository_Factory;
import com.platform.usercenter.repository.GetOtpTypeRepository_Factory;
import com.platform.usercenter.repository.LocalBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.LocalLoginRecordDataSource_Factory;
import com.platform.usercenter.repository.LoginRecordRepository_Factory;
import com.platform.usercenter.repository.ThirdAccountRepository_Factory;
import com.platform.usercenter.repository.TrafficRepository_Factory;
import com.platform.usercenter.repository.VerifyInfoRepository_Factory;
import com.platform.usercenter.viewmodel.ConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel_Factory;
import com.platform.usercenter.viewmodel.GetUrlViewModel_Factory;
import com.platform.usercenter.viewmodel.LoginViewModel_Factory;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel_Factory;
import com.platform.usercenter.viewmodel.OneKeyViewModel_Factory;
import com.platform.usercenter.viewmodel.RegisterViewModel_Factory;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel_Factory;
import com.platform.usercenter.viewmodel.VerifyViewModel_Factory;
import androidx.lifecycle.ViewModel;
import dagger.internal.MapProviderFactory;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootPasswordLoginViewModel_Factory;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel_Factory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteUpgradeDataSourceFactory;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.BiometricBindRepository_Factory;
import com.platform.usercenter.repository.ComponentConfigRepository;
import com.platform.usercenter.repository.ComponentConfigRepository_Factory;
import com.platform.usercenter.repository.LocalComponentConfigDataSource;
import com.platform.usercenter.repository.LocalComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.RemoteBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.RemoteComponentConfigDataSource_Factory;
import com.platform.usercenter.repository.UpgradeRepository_Factory;
import com.platform.usercenter.repository.UserRepository_Factory;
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
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.viewmodel.UpgradeViewModel_Factory;
import java.util.Map;
import dagger.internal.MapBuilder;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import dagger.android.AndroidInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.AccountCustomerServiceFragment_MembersInjector;
import com.platform.usercenter.ui.RefreshLoginStatusFragment_MembersInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment_MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment_MembersInjector;
import com.platform.usercenter.ui.third.BaseThirdPartyFragment_MembersInjector;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdAccountListFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdSetPassFragment_MembersInjector;
import com.platform.usercenter.ui.AccountLoginActivity_MembersInjector;
import com.platform.usercenter.ui.login.AccountContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BaseBootFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity_MembersInjector;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOneKeyFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment_MembersInjector;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment_MembersInjector;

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

        private TrafficRepository trafficRepository() {
            return TrafficRepository_Factory.newInstance(this.htClientComponentImpl.provideTrafficProvider.get(), this.htClientComponentImpl.provideAccountStorageProvider.get());
        }

        private VerifyInfoRepository verifyInfoRepository() {
            return VerifyInfoRepository_Factory.newInstance(RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory.provideRemoteVerifyInfoDataSource(this.repositoryModule, Preconditions.checkNotNullFromComponent(this.htClientComponentImpl.coreComponent.getRetrofit())));
        }

        private TrafficWork trafficWork() {
            return injectTrafficWork(TrafficWork_Factory.newInstance(this.htClientComponentImpl.provideContextProvider.get()));
        }

        @Override
        public void injectProvider(AccountProvider provider) {
            injectAccountProvider(provider);
        }

        private AccountComponentImpl(HtClientComponentImpl htClientComponentImpl, RepositoryModule repositoryModule) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.repositoryModule = repositoryModule;
        }
    }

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

      /**
       * Each subcomponent-factory provider field is set in initialize() and not in its declaration,
       * so it reads null until that method has run.
       */
      private Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory> accountContainerPanelFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory> accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory> accountThirdPartyFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory> accountLoginWhatsFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory> accountLoginSecondaryFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory> accountRegisterSmsFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory> accountLoginSetPwdFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory> accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory> accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory> accountSetPasswordFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory> accountCustomerServiceFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.SettingVerifyRealNameFragmentSubcomponent.Factory> settingVerifyRealNameFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.SettingVerifyRealNameSuccessFragmentSubcomponent.Factory> settingVerifyRealNameSuccessFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent.Factory> settingModifyNickNameFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_SingleButtonFragmentInject.SingleButtonFragmentSubcomponent.Factory> singleButtonFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_CloudActivityInject.CloudActivitySubcomponent.Factory> cloudActivitySubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_ContactMergeGuideFragmentInject.ContactMergeGuideFragmentSubcomponent.Factory> contactMergeGuideFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory> authorizeUserinfoFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory> accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory> accountPrivacyHelpFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory> biometricLoginFragmentSubcomponentFactoryProvider;

      /**
       * Assigned in initialize() from the user data source and the remote check-screen source.
       * Within that method, the NeedScreenPass view model factory is its only consumer.
       */
      private Provider<CheckBindScreenPassRepository> checkBindScreenPassRepositoryProvider;

      private Provider<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory> biometricMainPanelFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory> biometricSelectAcFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory> bootAccountLoginActivitySubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory> bootForgetPasswordFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory> bootLoginSuccessFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory> bootMainFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory> bootOneKeyFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory> bootOverseaMainFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory> bootPasswordLoginFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory> bootSelectSimDialogFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory> bootSetPasswordFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory> bootVerifyCodeLoginFragmentSubcomponentFactoryProvider;

      private Provider<BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory> bootVerifyMainLoginFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory> chooseLoginFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory> frozenFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory> halfAccountSetPasswordFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory> halfLoginInputCodFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory> halfLoginSetPwdFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory> halfLoginSimsFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory> halfOneKeyFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory> halfSetPdBirthdayFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory> halfSmsUpFragmentSubcomponentFactoryProvider;

      private Provider<ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory> halfThirdChangeBindFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory> halfTrafficFragmentSubcomponentFactoryProvider;

      private Provider<BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory> mulChooseLoginMainFragmentSubcomponentFactoryProvider;

      private Provider<BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory> oneKeyAuthFragmentSubcomponentFactoryProvider;

      private Provider<LocalLoginRecordDataSource> localLoginRecordDataSourceProvider;

      private Provider<LoginRecordRepository> loginRecordRepositoryProvider;

      private Provider<GetUrlRepository> getUrlRepositoryProvider;

      private Provider<GetOtpTypeRepository> getOtpTypeRepositoryProvider;

      private Provider<ConfigRepository> configRepositoryProvider;

      /**
       * Fills every provider field of this component. Both module arguments are handed straight to
       * their create() calls, and this method does no null check of its own.
       */
      private void initialize(final RepositoryModule repositoryModule,
          final HelpModule helpModule) {
        // These anonymous providers do no work when they are built. htClientComponentImpl and
        // accountCoreComponentImpl are read only when get() runs, so these blocks can be reordered
        // among themselves, unlike the repository chain further down. Each get() call constructs a
        // new factory object and nothing here caches it, so two get() calls never return the same
        // instance.
        this.bootAccountLoginActivitySubcomponentFactoryProvider = new Provider<BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory get() {
            // Every factory class here takes the parent component first and this component second.
            // Keep that argument order when adding an entry.
            return new BootAccountLoginActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootMainFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory get() {
            return new BootMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootOneKeyFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory get() {
            return new BootOneKeyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootPasswordLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory get() {
            return new BootPasswordLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootVerifyMainLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory get() {
            return new BootVerifyMainLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory get() {
            return new BootVerifyCodeLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootLoginSuccessFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory get() {
            return new BootLoginSuccessFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory get() {
            return new BootSetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootOverseaMainFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory get() {
            return new BootOverseaMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootSelectSimDialogFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory get() {
            return new BootSelectSimDialogFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.bootForgetPasswordFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory>() {
          @Override
          public BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory get() {
            return new BootForgetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        // The third-party account screens use the same two-argument factory pattern as the boot
        // screens above.
        this.thirdActivitySubcomponentFactoryProvider = new Provider<ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory get() {
            return new ThirdActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdSetPassFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory get() {
            return new ThirdSetPassFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdInputCodeFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory get() {
            return new ThirdInputCodeFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdCountryRegionPassFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory get() {
            return new ThirdCountryRegionPassFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdConfirmIdentityFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory get() {
            return new ThirdConfirmIdentityFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdCheckPwdFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory get() {
            return new ThirdCheckPwdFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory get() {
            return new ThirdChangeBindFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdAccountBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory get() {
            return new ThirdAccountBindFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.thirdAccountListFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory get() {
            return new ThirdAccountListFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfThirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory>() {
          @Override
          public ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory get() {
            return new HalfThirdChangeBindFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        // The base login and register screens start here. Each provider holds no state and builds
        // its factory only on get().
        this.accountLoginActivitySubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory get() {
            return new AccountLoginActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountContainerFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory get() {
            return new AccountContainerFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountContainerPanelFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory get() {
            return new AccountContainerPanelFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginGuildFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory get() {
            return new AccountLoginGuildFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginThirdPartyFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory get() {
            return new AccountLoginThirdPartyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountThirdPartyFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory get() {
            return new AccountThirdPartyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.oneKeyAuthFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory get() {
            return new OneKeyAuthFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginWhatsFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory get() {
            return new AccountLoginWhatsFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginMainFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory get() {
            return new AccountLoginMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.frozenFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory get() {
            return new FrozenFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory get() {
            return new AccountLoginPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginOtherFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory get() {
            return new AccountLoginOtherFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginSecondaryFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory get() {
            return new AccountLoginSecondaryFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginMoreDialogFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory get() {
            return new AccountLoginMoreDialogFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountRegisterSmsFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory get() {
            return new AccountRegisterSmsFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory get() {
            return new AccountLoginSetPwdFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory get() {
            return new AccountVerifyCodeLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory get() {
            return new AccountSetBirthdayAreaPassFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory get() {
            return new AccountSetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.openNoticeFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory get() {
            return new OpenNoticeFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.refreshLoginStatusFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory get() {
            return new RefreshLoginStatusFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountCustomerServiceFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory get() {
            return new AccountCustomerServiceFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.settingVerifyRealNameFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.SettingVerifyRealNameFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.SettingVerifyRealNameFragmentSubcomponent.Factory get() {
            return new SettingVerifyRealNameFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.settingVerifyRealNameSuccessFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.SettingVerifyRealNameSuccessFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.SettingVerifyRealNameSuccessFragmentSubcomponent.Factory get() {
            return new SettingVerifyRealNameSuccessFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.settingModifyNickNameFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent.Factory get() {
            return new SettingModifyNickNameFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.singleButtonFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_SingleButtonFragmentInject.SingleButtonFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_SingleButtonFragmentInject.SingleButtonFragmentSubcomponent.Factory get() {
            return new SingleButtonFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.cloudActivitySubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_CloudActivityInject.CloudActivitySubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_CloudActivityInject.CloudActivitySubcomponent.Factory get() {
            return new CloudActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.contactMergeGuideFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_ContactMergeGuideFragmentInject.ContactMergeGuideFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_ContactMergeGuideFragmentInject.ContactMergeGuideFragmentSubcomponent.Factory get() {
            return new ContactMergeGuideFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.qRCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory get() {
            return new QRCodeLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.authorizeUserinfoFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory get() {
            return new AuthorizeUserinfoFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.qRCodeLoginContainerFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory>() {
          @Override
          public BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory get() {
            return new QRCodeLoginContainerFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        // The one-key and half-screen flows start here and use the same deferred construction as the
        // entries above.
        this.userCenterMulChooseLoginActivitySubcomponentFactoryProvider = new Provider<BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory get() {
            return new UserCenterMulChooseLoginActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.mulChooseLoginMainFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory get() {
            return new MulChooseLoginMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.chooseLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory get() {
            return new ChooseLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfOneKeyFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory get() {
            return new HalfOneKeyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfTrafficFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory get() {
            return new HalfTrafficFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfSmsUpFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory get() {
            return new HalfSmsUpFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfAccountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory get() {
            return new HalfAccountSetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfLoginInputCodFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory get() {
            return new HalfLoginInputCodFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory get() {
            return new HalfLoginSetPwdFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory get() {
            return new HalfSetPdBirthdayFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory get() {
            return new AccountSetPdBirthdayFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.halfLoginSimsFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory get() {
            return new HalfLoginSimsFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.selectSimInfoDialogFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory get() {
            return new SelectSimInfoDialogFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.selectDateFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory get() {
            return new SelectDateFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.onekeyRegisterMainFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory get() {
            return new OnekeyRegisterMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.onekeyRegisterTipFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory get() {
            return new OnekeyRegisterTipFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.showGotoRegisterFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory get() {
            return new ShowGotoRegisterFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.showGotoLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory get() {
            return new ShowGotoLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.accountPrivacyHelpFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory get() {
            return new AccountPrivacyHelpFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.biometricMainPanelFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory get() {
            return new BiometricMainPanelFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.biometricLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory get() {
            return new BiometricLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        this.biometricSelectAcFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory>() {
          @Override
          public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory get() {
            return new BiometricSelectAcFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
          }
        };
        // From here on the order of statements matters. Each create() call receives field values
        // assigned by earlier statements, and a field read before its assignment is still null.
        // Moving a statement above the one that assigns its input hands that factory a null
        // provider. For example, the local login-record source needs the executors provider from
        // this line, the login-record repository needs that source, and the user data source needs
        // that repository.
        this.provideAppExecutorsProvider = RepositoryModule_ProvideAppExecutorsFactory.create(repositoryModule);
        // The local login-record source combines parent account storage with the executors provider
        // from the line above.
        this.localLoginRecordDataSourceProvider = LocalLoginRecordDataSource_Factory.create(htClientComponentImpl.provideAccountStorageProvider, provideAppExecutorsProvider);
        // The login-record repository wraps only the local source, yet the user data source, Verify
        // and OneKey all depend on it.
        this.loginRecordRepositoryProvider = LoginRecordRepository_Factory.create(localLoginRecordDataSourceProvider);
        // The user data source is the shared input for the check-screen, get-url, login, register
        // and third-account repositories below. It takes loginRecordRepositoryProvider, so it must
        // stay after the login-record chain and before all of those repositories.
        this.provideUserDataSourceProvider = RepositoryModule_ProvideUserDataSourceFactory.create(repositoryModule, htClientComponentImpl.provideContextProvider, htClientComponentImpl.storageRepositoryProvider, (Provider) loginRecordRepositoryProvider, htClientComponentImpl.accountTokenRepositoryProvider);
        // getRetrofitProvider comes from the parent component. It feeds every remote source in this
        // method: check-screen, config API, remote config, login, register, verify-info and
        // third-account.
        this.provideRemoteCheckScreenDataSourceProvider = RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        this.checkBindScreenPassRepositoryProvider = CheckBindScreenPassRepository_Factory.create(provideUserDataSourceProvider, provideRemoteCheckScreenDataSourceProvider);
        // The NeedScreenPass view model depends only on the check-bind repository, so it can move
        // anywhere after the line above.
        this.needScreenPassViewModelProvider = NeedScreenPassViewModel_Factory.create((Provider) checkBindScreenPassRepositoryProvider);
        this.provideConfigApiProvider = RepositoryModule_ProvideConfigApiFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        // The business API is derived from the config API provider assigned on the line above, not
        // from Retrofit directly, so the two lines cannot swap.
        this.provideRemoteGetBusinessApiProvider = RepositoryModule_ProvideRemoteGetBusinessApiFactory.create(repositoryModule, provideConfigApiProvider);
        // The get-url repository pairs the shared user data source with the business API provider
        // built just above.
        this.getUrlRepositoryProvider = GetUrlRepository_Factory.create(provideUserDataSourceProvider, provideRemoteGetBusinessApiProvider);
        this.getUrlViewModelProvider = GetUrlViewModel_Factory.create((Provider) getUrlRepositoryProvider);
        // This remote config source is passed to both the OTP-type repository and the config
        // repository further down. Both repositories wrap this one source provider.
        this.provideRemoteConfigDataSourceProvider = RepositoryModule_ProvideRemoteConfigDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        this.getOtpTypeRepositoryProvider = GetOtpTypeRepository_Factory.create(provideRemoteConfigDataSourceProvider);
        // The protocol helper provider is created once here and passed to the GetOtpType, Login,
        // Register, Verify, OneKey, Config and ThirdAccount view model factories. It must stay above
        // the first of them, the GetOtpType view model on the next line.
        this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModule);
        this.getOtpTypeViewModelProvider = GetOtpTypeViewModel_Factory.create((Provider) getOtpTypeRepositoryProvider, provideProtocolHelperProvider);
        this.provideRemoteLoginDataSourceProvider = RepositoryModule_ProvideRemoteLoginDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        // The login repository pairs the shared user data source with the remote login source from
        // the line above.
        this.loginRepositoryProvider = LoginRepository_Factory.create(provideUserDataSourceProvider, provideRemoteLoginDataSourceProvider);
        this.loginViewModelProvider = LoginViewModel_Factory.create((Provider) loginRepositoryProvider, provideProtocolHelperProvider);
        this.provideRemoteRegisterDataSourceProvider = RepositoryModule_ProvideRemoteRegisterDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        // The register repository follows the same pattern: user data source plus its own remote
        // source, assigned on the line above.
        this.registerRepositoryProvider = RegisterRepository_Factory.create(provideUserDataSourceProvider, provideRemoteRegisterDataSourceProvider);
        // provideUpwardProvider comes from the parent component and also reaches the OneKey view
        // model.
        this.registerViewModelProvider = RegisterViewModel_Factory.create((Provider) registerRepositoryProvider, htClientComponentImpl.provideUpwardProvider, provideProtocolHelperProvider);
        this.provideRemoteVerifyInfoDataSourceProvider = RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        // The verify-info repository takes only its remote source, unlike the login, register and
        // third-account repositories, which also take the user data source.
        this.verifyInfoRepositoryProvider = VerifyInfoRepository_Factory.create(provideRemoteVerifyInfoDataSourceProvider);
        // The verify view model also takes loginRecordRepositoryProvider, so that provider must be
        // assigned earlier in this method, as it is near the top.
        this.verifyViewModelProvider = VerifyViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRecordRepositoryProvider, provideProtocolHelperProvider);
        // The traffic repository is built only from parent providers, traffic and account storage.
        // Both the OneKey and Config view models below take it, so it must precede both.
        this.trafficRepositoryProvider = TrafficRepository_Factory.create(htClientComponentImpl.provideTrafficProvider, htClientComponentImpl.provideAccountStorageProvider);
        // The OneKey view model takes no repository of its own besides traffic and login-record, and
        // relies on both having been assigned above.
        this.oneKeyViewModelProvider = OneKeyViewModel_Factory.create(htClientComponentImpl.provideUpwardProvider, (Provider) trafficRepositoryProvider, (Provider) loginRecordRepositoryProvider, provideProtocolHelperProvider);
        // The config repository needs only the remote config source assigned earlier. The config
        // view model on the next line then also needs the traffic repository.
        this.configRepositoryProvider = ConfigRepository_Factory.create(provideRemoteConfigDataSourceProvider);
        this.configViewModelProvider = ConfigViewModel_Factory.create((Provider) configRepositoryProvider, (Provider) trafficRepositoryProvider, provideProtocolHelperProvider);
        this.provideRemoteThirdAccountDataSourceProvider = RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
        // The third-account repository also pairs the shared user data source with its own remote
        // source, assigned on the line above.
        this.thirdAccountRepositoryProvider = ThirdAccountRepository_Factory.create(provideUserDataSourceProvider, provideRemoteThirdAccountDataSourceProvider);
        this.thirdAccountViewModelProvider = ThirdAccountViewModel_Factory.create((Provider) thirdAccountRepositoryProvider, provideProtocolHelperProvider);
        // This uses the same account-storage provider and executors provider as the local
        // login-record source at the top of the chain, so it must stay after the executors
        // assignment.
        this.localBiometricBindDataSourceProvider = LocalBiometricBindDataSource_Factory.create(htClientComponentImpl.provideAccountStorageProvider, provideAppExecutorsProvider);
      }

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
        this.biometricViewModelProvider = BiometricViewModel_Factory.create((Provider) biometricBindRepositoryProvider, provideProtocolHelperProvider);
        // Goes through RepositoryModule, so the module instance passed in decides how the remote
        // upgrade source is built. The Retrofit provider comes from the parent component.
        this.provideRemoteUpgradeDataSourceProvider = RepositoryModule_ProvideRemoteUpgradeDataSourceFactory.create(repositoryModuleParam, htClientComponentImpl.getRetrofitProvider);
        this.upgradeRepositoryProvider = UpgradeRepository_Factory.create(provideUserDataSourceProvider, provideRemoteUpgradeDataSourceProvider);
        this.upgradeViewModelProvider = UpgradeViewModel_Factory.create((Provider) upgradeRepositoryProvider);
        // Local config reads from the parent's account storage and uses the app executors, while
        // remote config uses the config API. The repository below needs both, so both are created
        // first.
        this.localComponentConfigDataSourceProvider = LocalComponentConfigDataSource_Factory.create(htClientComponentImpl.provideAccountStorageProvider, provideAppExecutorsProvider);
        this.remoteComponentConfigDataSourceProvider = RemoteComponentConfigDataSource_Factory.create(provideConfigApiProvider);
        this.componentConfigRepositoryProvider = ComponentConfigRepository_Factory.create(localComponentConfigDataSourceProvider, remoteComponentConfigDataSourceProvider);
        // The three flag providers come from the parent component, so every view model built here
        // sees the parent's values.
        this.componentConfigViewModelProvider = ComponentConfigViewModel_Factory.create((Provider) componentConfigRepositoryProvider, provideProtocolHelperProvider, htClientComponentImpl.provideIsExpProvider, htClientComponentImpl.provideIsOverSeaOPProvider, htClientComponentImpl.isOpenProvider);
        this.userRepositoryProvider = UserRepository_Factory.create(provideUserDataSourceProvider);
        this.bootAccountSessionViewModelProvider = BootAccountSessionViewModel_Factory.create((Provider) userRepositoryProvider);
        // The raw Provider casts turn off generic type checking for these three arguments. A type
        // mismatch would only show up as a ClassCastException when a value is obtained.
        this.bootVerifyLoginViewModelProvider = BootVerifyLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider, (Provider) registerRepositoryProvider);
        this.bootPasswordLoginViewModelProvider = BootPasswordLoginViewModel_Factory.create((Provider) verifyInfoRepositoryProvider, (Provider) loginRepositoryProvider);
        // Holds exactly 19 entries, matching the size passed to the builder, so adding or removing a
        // view model means changing that count too. Entries are keyed by the exact view model class.
        // SessionViewModel, GugeSmartLockViewModel and QRCodeSessionViewModel come from factories
        // created with no arguments, because they take no dependencies from this component.
        this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(19).put(NeedScreenPassViewModel.class, (Provider) needScreenPassViewModelProvider).put(GetUrlViewModel.class, (Provider) getUrlViewModelProvider).put(GetOtpTypeViewModel.class, (Provider) getOtpTypeViewModelProvider).put(SessionViewModel.class, (Provider) SessionViewModel_Factory.create()).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(RegisterViewModel.class, (Provider) registerViewModelProvider).put(VerifyViewModel.class, (Provider) verifyViewModelProvider).put(OneKeyViewModel.class, (Provider) oneKeyViewModelProvider).put(ConfigViewModel.class, (Provider) configViewModelProvider).put(ThirdAccountViewModel.class, (Provider) thirdAccountViewModelProvider).put(BiometricViewModel.class, (Provider) biometricViewModelProvider).put(UpgradeViewModel.class, (Provider) upgradeViewModelProvider).put(ComponentConfigViewModel.class, (Provider) componentConfigViewModelProvider).put(GugeSmartLockViewModel.class, (Provider) GugeSmartLockViewModel_Factory.create()).put(QRCodeSessionViewModel.class, (Provider) QRCodeSessionViewModel_Factory.create()).put(BootAccountSessionViewModel.class, (Provider) bootAccountSessionViewModelProvider).put(BootVerifyLoginViewModel.class, (Provider) bootVerifyLoginViewModelProvider).put(BootPasswordLoginViewModel.class, (Provider) bootPasswordLoginViewModelProvider).put(CloudFindPhoneViewModel.class, (Provider) CloudFindPhoneViewModel_Factory.create()).build();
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

      /** Injector factory providers keyed by the activity or fragment class they inject. */
      private Map<
              Class<?>,
              Provider<AndroidInjector.Factory<?>>>
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return MapBuilder
            .<Class<?>,
                Provider<AndroidInjector.Factory<?>>>newMapBuilder(69)
            .put(BootAccountLoginActivity.class,
                (Provider) bootAccountLoginActivitySubcomponentFactoryProvider)
            .put(BootMainFragment.class,
                (Provider) bootMainFragmentSubcomponentFactoryProvider)
            .put(BootOneKeyFragment.class,
                (Provider) bootOneKeyFragmentSubcomponentFactoryProvider)
            .put(BootPasswordLoginFragment.class,
                (Provider) bootPasswordLoginFragmentSubcomponentFactoryProvider)
            .put(BootVerifyMainLoginFragment.class,
                (Provider) bootVerifyMainLoginFragmentSubcomponentFactoryProvider)
            .put(BootVerifyCodeLoginFragment.class,
                (Provider) bootVerifyCodeLoginFragmentSubcomponentFactoryProvider)
            .put(BootLoginSuccessFragment.class,
                (Provider) bootLoginSuccessFragmentSubcomponentFactoryProvider)
            .put(BootSetPasswordFragment.class,
                (Provider) bootSetPasswordFragmentSubcomponentFactoryProvider)
            .put(BootOverseaMainFragment.class,
                (Provider) bootOverseaMainFragmentSubcomponentFactoryProvider)
            .put(BootSelectSimDialogFragment.class,
                (Provider) bootSelectSimDialogFragmentSubcomponentFactoryProvider)
            .put(BootForgetPasswordFragment.class,
                (Provider) bootForgetPasswordFragmentSubcomponentFactoryProvider)
            .put(ThirdActivity.class,
                (Provider) thirdActivitySubcomponentFactoryProvider)
            .put(ThirdSetPassFragment.class,
                (Provider) thirdSetPassFragmentSubcomponentFactoryProvider)
            .put(ThirdInputCodeFragment.class,
                (Provider) thirdInputCodeFragmentSubcomponentFactoryProvider)
            .put(ThirdCountryRegionPassFragment.class,
                (Provider) thirdCountryRegionPassFragmentSubcomponentFactoryProvider)
            .put(ThirdConfirmIdentityFragment.class,
                (Provider) thirdConfirmIdentityFragmentSubcomponentFactoryProvider)
            .put(ThirdCheckPwdFragment.class,
                (Provider) thirdCheckPwdFragmentSubcomponentFactoryProvider)
            .put(ThirdChangeBindFragment.class,
                (Provider) thirdChangeBindFragmentSubcomponentFactoryProvider)
            .put(ThirdAccountBindFragment.class,
                (Provider) thirdAccountBindFragmentSubcomponentFactoryProvider)
            .put(ThirdAccountListFragment.class,
                (Provider) thirdAccountListFragmentSubcomponentFactoryProvider)

            .put(HalfThirdChangeBindFragment.class,
                (Provider) halfThirdChangeBindFragmentSubcomponentFactoryProvider)

            .put(AccountLoginActivity.class,
                (Provider) accountLoginActivitySubcomponentFactoryProvider)
            .put(AccountContainerFragment.class,
                (Provider) accountContainerFragmentSubcomponentFactoryProvider)
            .put(AccountContainerPanelFragment.class,
                (Provider) accountContainerPanelFragmentSubcomponentFactoryProvider)
            .put(AccountLoginGuildFragment.class,
                (Provider) accountLoginGuildFragmentSubcomponentFactoryProvider)
            .put(AccountLoginThirdPartyFragment.class,
                (Provider) accountLoginThirdPartyFragmentSubcomponentFactoryProvider)
            .put(AccountThirdPartyFragment.class,
                (Provider) accountThirdPartyFragmentSubcomponentFactoryProvider)
            .put(OneKeyAuthFragment.class,
                (Provider) oneKeyAuthFragmentSubcomponentFactoryProvider)
            .put(AccountLoginWhatsFragment.class,
                (Provider) accountLoginWhatsFragmentSubcomponentFactoryProvider)
            .put(AccountLoginMainFragment.class,
                (Provider) accountLoginMainFragmentSubcomponentFactoryProvider)
            .put(FrozenFragment.class,
                (Provider) frozenFragmentSubcomponentFactoryProvider)
            .put(AccountLoginPasswordFragment.class,
                (Provider) accountLoginPasswordFragmentSubcomponentFactoryProvider)
            .put(AccountLoginOtherFragment.class,
                (Provider) accountLoginOtherFragmentSubcomponentFactoryProvider)
            .put(AccountLoginSecondaryFragment.class,
                (Provider) accountLoginSecondaryFragmentSubcomponentFactoryProvider)
            .put(AccountLoginMoreDialogFragment.class,
                (Provider) accountLoginMoreDialogFragmentSubcomponentFactoryProvider)
            .put(AccountRegisterSmsFragment.class,
                (Provider) accountRegisterSmsFragmentSubcomponentFactoryProvider)
            .put(AccountLoginSetPwdFragment.class,
                (Provider) accountLoginSetPwdFragmentSubcomponentFactoryProvider)
            .put(AccountVerifyCodeLoginFragment.class,
                (Provider) accountVerifyCodeLoginFragmentSubcomponentFactoryProvider)
            .put(AccountSetBirthdayAreaPassFragment.class,
                (Provider) accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider)
            .put(AccountSetPasswordFragment.class,
                (Provider) accountSetPasswordFragmentSubcomponentFactoryProvider)

            .put(OpenNoticeFragment.class,
                (Provider) openNoticeFragmentSubcomponentFactoryProvider)

            .put(RefreshLoginStatusFragment.class,
                (Provider) refreshLoginStatusFragmentSubcomponentFactoryProvider)

            // 联系客服===================
            .put(AccountCustomerServiceFragment.class,
                (Provider) accountCustomerServiceFragmentSubcomponentFactoryProvider)
            //二维码 扫码登录
            .put(QRCodeLoginFragment.class,
                (Provider) qRCodeLoginFragmentSubcomponentFactoryProvider)
            // 扫码登录 授权页
            .put(AuthorizeUserinfoFragment.class,
                (Provider) authorizeUserinfoFragmentSubcomponentFactoryProvider)
            //扫码登录容器
            .put(QRCodeLoginContainerFragment.class,
                (Provider) qRCodeLoginContainerFragmentSubcomponentFactoryProvider)

            .put(UserCenterMulChooseLoginActivity.class,
                (Provider) userCenterMulChooseLoginActivitySubcomponentFactoryProvider)

            // mul choose login
            .put(MulChooseLoginMainFragment.class,
                (Provider) mulChooseLoginMainFragmentSubcomponentFactoryProvider)
            // choose login
            .put(ChooseLoginFragment.class,
                (Provider) chooseLoginFragmentSubcomponentFactoryProvider)

            // half login
            .put(HalfOneKeyFragment.class,
                (Provider) halfOneKeyFragmentSubcomponentFactoryProvider)
            .put(HalfTrafficFragment.class,
                (Provider) halfTrafficFragmentSubcomponentFactoryProvider)
            .put(HalfSmsUpFragment.class,
                (Provider) halfSmsUpFragmentSubcomponentFactoryProvider)
            .put(HalfAccountSetPasswordFragment.class,
                (Provider) halfAccountSetPasswordFragmentSubcomponentFactoryProvider)
            .put(HalfLoginInputCodFragment.class,
                (Provider) halfLoginInputCodFragmentSubcomponentFactoryProvider)
            .put(HalfLoginSetPwdFragment.class,
                (Provider) halfLoginSetPwdFragmentSubcomponentFactoryProvider)
            .put(HalfSetPdBirthdayFragment.class,
                (Provider) halfSetPdBirthdayFragmentSubcomponentFactoryProvider)
            .put(AccountSetPdBirthdayFragment.class,
                (Provider) accountSetPdBirthdayFragmentSubcomponentFactoryProvider)
            .put(HalfLoginSimsFragment.class,
                (Provider) halfLoginSimsFragmentSubcomponentFactoryProvider)
            .put(SelectSimInfoDialogFragment.class,
                (Provider) selectSimInfoDialogFragmentSubcomponentFactoryProvider)
            .put(SelectDateFragment.class,
                (Provider) selectDateFragmentSubcomponentFactoryProvider)
            .put(OnekeyRegisterMainFragment.class,
                (Provider) onekeyRegisterMainFragmentSubcomponentFactoryProvider)
            .put(OnekeyRegisterTipFragment.class,
                (Provider) onekeyRegisterTipFragmentSubcomponentFactoryProvider)
            .put(ShowGotoRegisterFragment.class,
                (Provider) showGotoRegisterFragmentSubcomponentFactoryProvider)
            .put(ShowGotoLoginFragment.class,
                (Provider) showGotoLoginFragmentSubcomponentFactoryProvider)
            .put(AccountPrivacyHelpFragment.class,
                (Provider) accountPrivacyHelpFragmentSubcomponentFactoryProvider)

            // biometric login
            .put(BiometricMainPanelFragment.class,
                (Provider) biometricMainPanelFragmentSubcomponentFactoryProvider)
            .put(BiometricLoginFragment.class,
                    (Provider) biometricLoginFragmentSubcomponentFactoryProvider)
            .put(BiometricSelectAcFragment.class,
                    (Provider) biometricSelectAcFragmentSubcomponentFactoryProvider)

            // real-name, nickname and cloud screens
            .put(SettingVerifyRealNameFragment.class,
                (Provider) settingVerifyRealNameFragmentSubcomponentFactoryProvider)
            .put(SettingVerifyRealNameSuccessFragment.class,
                (Provider) settingVerifyRealNameSuccessFragmentSubcomponentFactoryProvider)
            .put(SettingModifyNickNameFragment.class,
                (Provider) settingModifyNickNameFragmentSubcomponentFactoryProvider)
            .put(SingleButtonFragment.class,
                (Provider) singleButtonFragmentSubcomponentFactoryProvider)
            .put(CloudActivity.class,
                (Provider) cloudActivitySubcomponentFactoryProvider)
            .put(ContactMergeGuideFragment.class,
                (Provider) contactMergeGuideFragmentSubcomponentFactoryProvider)

            .build();
      }

      /**
       * Implements the AccountCoreComponent method by forwarding the same instance, unchanged, to
       * injectAccountUiInject. Nothing is checked or wrapped before that call.
       */
      @Override
      public void injectComponent(AccountUiInject inject) {
        injectAccountUiInject(inject);
      }

      private AccountCoreComponentImpl(HtClientComponentImpl htClientComponentImpl, RepositoryModule repositoryModule, HelpModule helpModule) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.repositoryModule = repositoryModule;
        initialize(repositoryModule, helpModule);
        initialize2(repositoryModule, helpModule);
      }
    }

    /**
     * Injects the multi-choice login activity. It is the only subcomponent here that builds work
     * objects as well as reading bindings from the two parent graphs.
     */
    private static final class UserCenterMulChooseLoginActivitySubcomponentImpl implements
        BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent {
      private final UserCenterMulChooseLoginActivitySubcomponentImpl userCenterMulChooseLoginActivitySubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * The activity argument is accepted to match the subcomponent factory contract, but this
       * constructor does not store it. Injection works on the instance passed to inject instead.
       */
      private UserCenterMulChooseLoginActivitySubcomponentImpl(
          HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          UserCenterMulChooseLoginActivity activity) {
        this.userCenterMulChooseLoginActivitySubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object activity) {
        injectUserCenterMulChooseLoginActivity((UserCenterMulChooseLoginActivity) activity);
      }

      /**
       * Fields are set one after another on an already constructed activity. They hold nothing until
       * this returns, so the activity must not read them before inject has been called.
       */
      private UserCenterMulChooseLoginActivity injectUserCenterMulChooseLoginActivity(
          UserCenterMulChooseLoginActivity instance) {
        // The field declared on BaseAccountActivity is set before the fields of the subclass,
        // following Dagger's rule that superclass members are injected first.
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        // The view-model factory comes from the account core graph, while the flags, router and
        // providers below come from the client graph. A binding moved between graphs must be read
        // from the matching field.
        UserCenterMulChooseLoginActivity_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        // A new work object is built for every injection, so two activity instances never share one
        // through this path.
        UserCenterMulChooseLoginActivity_MembersInjector.injectMJsDomainsWhiteWork(instance, jsDomainsWhiteWork());
        UserCenterMulChooseLoginActivity_MembersInjector.injectMRegisterConfigurationsWork(instance, registerConfigurationsWork());
        UserCenterMulChooseLoginActivity_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        UserCenterMulChooseLoginActivity_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        UserCenterMulChooseLoginActivity_MembersInjector.injectMDiffProvider(instance, htClientComponentImpl.provideDiffProvider.get());
        UserCenterMulChooseLoginActivity_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
        return instance;
      }

      /**
       * Builds the JS domain whitelist work from the context binding and the config API exposed by
       * the account core graph. Both are resolved again on each call.
       */
      private JsDomainsWhiteWork jsDomainsWhiteWork() {
        return JsDomainsWhiteWork_Factory.newInstance(htClientComponentImpl.provideContextProvider.get(), accountCoreComponentImpl.configApi());
      }

      /**
       * Same inputs as jsDomainsWhiteWork: a context and the core config API. It is also built fresh
       * on every injection.
       */
      private RegisterConfigurationsWork registerConfigurationsWork() {
        return RegisterConfigurationsWork_Factory.newInstance(htClientComponentImpl.provideContextProvider.get(), accountCoreComponentImpl.configApi());
      }
    }

    /**
     * Injects the main multi-choice login fragment. It reads more region and flavour flags than any
     * other screen here.
     */
    private static final class MulChooseLoginMainFragmentSubcomponentImpl implements
        BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent {
      private final MulChooseLoginMainFragmentSubcomponentImpl mulChooseLoginMainFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private MulChooseLoginMainFragmentSubcomponentImpl(
          HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, MulChooseLoginMainFragment fragment) {
        this.mulChooseLoginMainFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(MulChooseLoginMainFragment fragment) {
        injectMulChooseLoginMainFragment(fragment);
      }

      /**
       * Each value is fetched at injection time, so a flag read here is a snapshot taken when the
       * fragment is injected.
       */
      private MulChooseLoginMainFragment injectMulChooseLoginMainFragment(
          MulChooseLoginMainFragment instance) {
        MulChooseLoginMainFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
        MulChooseLoginMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        MulChooseLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        MulChooseLoginMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        // This value is read by calling isOpen() on the core component directly rather than through
        // a Provider field. Changing it to a binding means adding a provider to
        // HtClientComponentImpl.
        MulChooseLoginMainFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.coreComponent.isOpen());
        MulChooseLoginMainFragment_MembersInjector.injectIsRed(instance, htClientComponentImpl.provideIsRedProvider.get());
        MulChooseLoginMainFragment_MembersInjector.injectIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }
    }

    /**
     * Injects the choose-login fragment with only the view-model factory and the router.
     */
    private static final class ChooseLoginFragmentSubcomponentImpl implements
        BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent {
      private final ChooseLoginFragmentSubcomponentImpl chooseLoginFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ChooseLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, ChooseLoginFragment fragment) {
        this.chooseLoginFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(ChooseLoginFragment fragment) {
        injectChooseLoginFragment(fragment);
      }

      private ChooseLoginFragment injectChooseLoginFragment(ChooseLoginFragment instance) {
        ChooseLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        ChooseLoginFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        return instance;
      }
    }

    /**
     * Injects the one-key half-screen fragment. It shares its four bindings with the traffic and
     * SMS-up fragments.
     */
    private static final class HalfOneKeyFragmentSubcomponentImpl implements
        BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent {
      private final HalfOneKeyFragmentSubcomponentImpl halfOneKeyFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfOneKeyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfOneKeyFragment fragment) {
        this.halfOneKeyFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfOneKeyFragment fragment) {
        injectHalfOneKeyFragment(fragment);
      }

      private HalfOneKeyFragment injectHalfOneKeyFragment(HalfOneKeyFragment instance) {
        HalfOneKeyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        HalfOneKeyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        // The subscription info comes from getSimInfoProvider. All three half-screen flows that need
        // SIM data read this same provider.
        HalfOneKeyFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
        HalfOneKeyFragment_MembersInjector.injectMARouter(instance, htClientComponentImpl.provideARouterProvider.get());
        return instance;
      }
    }

    /**
     * Same four bindings as HalfOneKeyFragment: factory, experiment flag, SIM info and router. Keep
     * them aligned when a field is added to one of these flows.
     */
    private static final class HalfTrafficFragmentSubcomponentImpl implements
        BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent {
      private final HalfTrafficFragmentSubcomponentImpl halfTrafficFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfTrafficFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfTrafficFragment fragment) {
        this.halfTrafficFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfTrafficFragment fragment) {
        injectHalfTrafficFragment(fragment);
      }

      private HalfTrafficFragment injectHalfTrafficFragment(HalfTrafficFragment instance) {
        HalfTrafficFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        HalfTrafficFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        HalfTrafficFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
        HalfTrafficFragment_MembersInjector.injectMARouter(instance, htClientComponentImpl.provideARouterProvider.get());
        return instance;
      }
    }

    /**
     * Same four bindings as HalfOneKeyFragment and HalfTrafficFragment.
     */
    private static final class HalfSmsUpFragmentSubcomponentImpl implements
        BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent {
      private final HalfSmsUpFragmentSubcomponentImpl halfSmsUpFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfSmsUpFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfSmsUpFragment fragment) {
        this.halfSmsUpFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfSmsUpFragment fragment) {
        injectHalfSmsUpFragment(fragment);
      }

      private HalfSmsUpFragment injectHalfSmsUpFragment(HalfSmsUpFragment instance) {
        HalfSmsUpFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        HalfSmsUpFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        HalfSmsUpFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
        HalfSmsUpFragment_MembersInjector.injectMARouter(instance, htClientComponentImpl.provideARouterProvider.get());
        return instance;
      }
    }

    /**
     * Injects the half-screen set-password fragment in the register flow. It needs only the
     * view-model factory.
     */
    private static final class HalfAccountSetPasswordFragmentSubcomponentImpl implements
        BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent {
      private final HalfAccountSetPasswordFragmentSubcomponentImpl halfAccountSetPasswordFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfAccountSetPasswordFragmentSubcomponentImpl(
          HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfAccountSetPasswordFragment fragment) {
        this.halfAccountSetPasswordFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfAccountSetPasswordFragment fragment) {
        injectHalfAccountSetPasswordFragment(fragment);
      }

      /**
       * Only the factory is set here. Any new injected field on the fragment needs a matching line,
       * or it stays unset.
       */
      private HalfAccountSetPasswordFragment injectHalfAccountSetPasswordFragment(
          HalfAccountSetPasswordFragment instance) {
        HalfAccountSetPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the half-screen code-input fragment. It is the only screen here that receives the
     * static URL binding.
     */
    private static final class HalfLoginInputCodFragmentSubcomponentImpl implements
        BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent {
      private final HalfLoginInputCodFragmentSubcomponentImpl halfLoginInputCodFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfLoginInputCodFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfLoginInputCodFragment fragment) {
        this.halfLoginInputCodFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfLoginInputCodFragment fragment) {
        injectHalfLoginInputCodFragment(fragment);
      }

      private HalfLoginInputCodFragment injectHalfLoginInputCodFragment(
          HalfLoginInputCodFragment instance) {
        HalfLoginInputCodFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        // Taken from the client graph's provideStaticUrlProvider, which no other subcomponent in
        // this file reads.
        HalfLoginInputCodFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
        HalfLoginInputCodFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        HalfLoginInputCodFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        return instance;
      }
    }

    /**
     * Injects the half-screen set-password step of the login flow with just the view-model factory.
     */
    private static final class HalfLoginSetPwdFragmentSubcomponentImpl implements
        BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent {
      private final HalfLoginSetPwdFragmentSubcomponentImpl halfLoginSetPwdFragmentSubcomponentImpl;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfLoginSetPwdFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfLoginSetPwdFragment fragment) {
        this.halfLoginSetPwdFragmentSubcomponentImpl = this;
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfLoginSetPwdFragment fragment) {
        injectHalfLoginSetPwdFragment(fragment);
      }

      private HalfLoginSetPwdFragment injectHalfLoginSetPwdFragment(HalfLoginSetPwdFragment instance) {
        HalfLoginSetPwdFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the birthday-setting fragment. Unlike the others, this class keeps no self-reference
     * field and holds only the two parent graphs.
     */
    private static final class HalfSetPdBirthdayFragmentSubcomponentImpl implements
        BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfSetPdBirthdayFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfSetPdBirthdayFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfSetPdBirthdayFragment fragment) {
        injectHalfSetPdBirthdayFragment(fragment);
      }

      /**
       * The experiment flag is set before the factory here, the reverse of the other fragments. Each
       * injector call writes one independent field, so the order does not change the result.
       */
      private HalfSetPdBirthdayFragment injectHalfSetPdBirthdayFragment(
          HalfSetPdBirthdayFragment instance) {
        HalfSetPdBirthdayFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        HalfSetPdBirthdayFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class QRCodeLoginContainerFragmentSubcomponentImpl implements BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent {
      private final QRCodeLoginContainerFragmentSubcomponentImpl qRCodeLoginContainerFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private QRCodeLoginContainerFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          QRCodeLoginContainerFragment qRCodeLoginContainerFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(QRCodeLoginContainerFragment fragment) {
        injectQRCodeLoginContainerFragment(fragment);
      }

      /**
       * Assigns members on a fragment that already exists. Until this runs the injected field keeps
       * its default value, so the fragment has to be injected before it asks for a view model. The
       * instance is returned for chaining; inject ignores it.
       */
      private QRCodeLoginContainerFragment injectQRCodeLoginContainerFragment(
          QRCodeLoginContainerFragment instance) {
        // get() runs once per injection, so each fragment gets whatever the provider yields at that
        // moment. Whether two fragments share one factory depends on the provider's scope, not on
        // this call.
        QRCodeLoginContainerFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same wiring as the QR container screen: only the account view-model factory is injected.
     */
    private static final class AuthorizeUserinfoFragmentSubcomponentImpl implements BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent {
      private final AuthorizeUserinfoFragmentSubcomponentImpl authorizeUserinfoFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AuthorizeUserinfoFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          AuthorizeUserinfoFragment authorizeUserinfoFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AuthorizeUserinfoFragment fragment) {
        injectAuthorizeUserinfoFragment(fragment);
      }

      private AuthorizeUserinfoFragment injectAuthorizeUserinfoFragment(
          AuthorizeUserinfoFragment instance) {
        AuthorizeUserinfoFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Also needs only the account view-model factory.
     */
    private static final class QRCodeLoginFragmentSubcomponentImpl implements BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent {
      private final QRCodeLoginFragmentSubcomponentImpl qRCodeLoginFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private QRCodeLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          QRCodeLoginFragment qRCodeLoginFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(QRCodeLoginFragment fragment) {
        injectQRCodeLoginFragment(fragment);
      }

      private QRCodeLoginFragment injectQRCodeLoginFragment(QRCodeLoginFragment instance) {
        QRCodeLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * The customer-service screen gets flags and brand values only. No view-model factory is
     * injected, so this injector gives it no way to build account view models.
     */
    private static final class AccountCustomerServiceFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent {
      private final AccountCustomerServiceFragmentSubcomponentImpl accountCustomerServiceFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountCustomerServiceFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          AccountCustomerServiceFragment accountCustomerServiceFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountCustomerServiceFragment fragment) {
        injectAccountCustomerServiceFragment(fragment);
      }

      /**
       * Six members are set from two sources: five providers on the client component and one direct
       * call on its core component.
       */
      private AccountCustomerServiceFragment injectAccountCustomerServiceFragment(
          AccountCustomerServiceFragment instance) {
        // Each flag is read at injection time. A fragment injected earlier keeps the values it
        // received then, even if a provider later yields something else.
        AccountCustomerServiceFragment_MembersInjector.injectIsOrange(instance, htClientComponentImpl.provideIsOrangeProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectIsRed(instance, htClientComponentImpl.provideIsRedProvider.get());
        AccountCustomerServiceFragment_MembersInjector.injectBrandOrange(instance, htClientComponentImpl.getBrandOrangeProvider.get());
        // BrandRed is fed from the uppercase red provider while BrandOrange uses the plain orange
        // one. Keep that pairing when swapping providers, or the injected text changes.
        AccountCustomerServiceFragment_MembersInjector.injectBrandRed(instance, htClientComponentImpl.getBrandRedUppercaseProvider.get());
        // isOpen() is called directly on the core component rather than through a provider. It is
        // evaluated anew on every injection, with nothing cached at this level.
        AccountCustomerServiceFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.coreComponent.isOpen());
        AccountCustomerServiceFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    private static final class SettingVerifyRealNameFragmentSubcomponentImpl implements BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.SettingVerifyRealNameFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SettingVerifyRealNameFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(SettingVerifyRealNameFragment fragment) {
        SettingVerifyRealNameFragment_MembersInjector.injectViewModelFactory(fragment, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      }
    }

    private static final class SettingVerifyRealNameFragmentSubcomponentFactory implements BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.SettingVerifyRealNameFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SettingVerifyRealNameFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.SettingVerifyRealNameFragmentSubcomponent create(SettingVerifyRealNameFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingVerifyRealNameFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl);
      }
    }

    private static final class SettingVerifyRealNameSuccessFragmentSubcomponentImpl implements BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.SettingVerifyRealNameSuccessFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SettingVerifyRealNameSuccessFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(SettingVerifyRealNameSuccessFragment fragment) {
        SettingVerifyRealNameSuccessFragment_MembersInjector.injectViewModelFactory(fragment, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      }
    }

    private static final class SettingVerifyRealNameSuccessFragmentSubcomponentFactory implements BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.SettingVerifyRealNameSuccessFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SettingVerifyRealNameSuccessFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.SettingVerifyRealNameSuccessFragmentSubcomponent create(SettingVerifyRealNameSuccessFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingVerifyRealNameSuccessFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl);
      }
    }

    private static final class SettingModifyNickNameFragmentSubcomponentImpl implements BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SettingModifyNickNameFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(SettingModifyNickNameFragment fragment) {
        SettingModifyNickNameFragment_MembersInjector.injectViewModelFactory(fragment, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      }
    }

    private static final class SettingModifyNickNameFragmentSubcomponentFactory implements BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SettingModifyNickNameFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent create(SettingModifyNickNameFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingModifyNickNameFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl);
      }
    }

    private static final class SingleButtonFragmentSubcomponentImpl implements BaseLoginRegisterModule_SingleButtonFragmentInject.SingleButtonFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SingleButtonFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(SingleButtonFragment fragment) {
        SingleButtonFragment_MembersInjector.injectViewModelFactory(fragment, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      }
    }

    private static final class SingleButtonFragmentSubcomponentFactory implements BaseLoginRegisterModule_SingleButtonFragmentInject.SingleButtonFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SingleButtonFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_SingleButtonFragmentInject.SingleButtonFragmentSubcomponent create(SingleButtonFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SingleButtonFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl);
      }
    }

    private static final class CloudActivitySubcomponentImpl implements BaseLoginRegisterModule_CloudActivityInject.CloudActivitySubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private CloudActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(CloudActivity activity) {
        BaseAccountActivity_MembersInjector.injectMIsPad(activity, htClientComponentImpl.providerIsPadProvider.get());
        CloudActivity_MembersInjector.injectViewModelFactory(activity, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      }
    }

    private static final class CloudActivitySubcomponentFactory implements BaseLoginRegisterModule_CloudActivityInject.CloudActivitySubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private CloudActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_CloudActivityInject.CloudActivitySubcomponent create(CloudActivity activity) {
        Preconditions.checkNotNull(activity);
        return new CloudActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl);
      }
    }

    private static final class ContactMergeGuideFragmentSubcomponentImpl implements BaseLoginRegisterModule_ContactMergeGuideFragmentInject.ContactMergeGuideFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ContactMergeGuideFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(ContactMergeGuideFragment fragment) {
        ContactMergeGuideFragment_MembersInjector.injectViewModelFactory(fragment, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      }
    }

    private static final class ContactMergeGuideFragmentSubcomponentFactory implements BaseLoginRegisterModule_ContactMergeGuideFragmentInject.ContactMergeGuideFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ContactMergeGuideFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_ContactMergeGuideFragmentInject.ContactMergeGuideFragmentSubcomponent create(ContactMergeGuideFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ContactMergeGuideFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl);
      }
    }

    private static final class RefreshLoginStatusFragmentSubcomponentImpl implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent {
      private final RefreshLoginStatusFragmentSubcomponentImpl refreshLoginStatusFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private RefreshLoginStatusFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          RefreshLoginStatusFragment refreshLoginStatusFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(RefreshLoginStatusFragment fragment) {
        injectRefreshLoginStatusFragment(fragment);
      }

      private RefreshLoginStatusFragment injectRefreshLoginStatusFragment(
          RefreshLoginStatusFragment instance) {
        RefreshLoginStatusFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * The notice screen needs both parent components: the view-model factory comes from the account
     * core, while the account provider, router and open flag come from the client component.
     */
    private static final class OpenNoticeFragmentSubcomponentImpl implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent {
      private final OpenNoticeFragmentSubcomponentImpl openNoticeFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OpenNoticeFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, OpenNoticeFragment openNoticeFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(OpenNoticeFragment fragment) {
        injectOpenNoticeFragment(fragment);
      }

      /**
       * Four members are assigned here; any of them read before inject runs still holds its default
       * value.
       */
      private OpenNoticeFragment injectOpenNoticeFragment(OpenNoticeFragment instance) {
        OpenNoticeFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        OpenNoticeFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
        OpenNoticeFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        // Read the same way as on the customer-service screen, by a direct call on every injection.
        OpenNoticeFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.coreComponent.isOpen());
        return instance;
      }
    }

    private static final class AccountSetPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent {
      private final AccountSetPasswordFragmentSubcomponentImpl accountSetPasswordFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountSetPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          AccountSetPasswordFragment accountSetPasswordFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountSetPasswordFragment fragment) {
        injectAccountSetPasswordFragment(fragment);
      }

      private AccountSetPasswordFragment injectAccountSetPasswordFragment(
          AccountSetPasswordFragment instance) {
        AccountSetPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountSetPasswordFragment_MembersInjector.injectMIsOverseaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }
    }

    /**
     * This screen takes the exp and overseas flags along with the view-model factory.
     */
    private static final class AccountSetBirthdayAreaPassFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent {
      private final AccountSetBirthdayAreaPassFragmentSubcomponentImpl accountSetBirthdayAreaPassFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountSetBirthdayAreaPassFragmentSubcomponentImpl(
          HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          AccountSetBirthdayAreaPassFragment accountSetBirthdayAreaPassFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountSetBirthdayAreaPassFragment fragment) {
        injectAccountSetBirthdayAreaPassFragment(fragment);
      }

      private AccountSetBirthdayAreaPassFragment injectAccountSetBirthdayAreaPassFragment(
          AccountSetBirthdayAreaPassFragment instance) {
        // The exp flag is assigned before the factory here, unlike the other screens. Each call
        // reads only its own provider, so reordering only changes when each get() runs.
        AccountSetBirthdayAreaPassFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountSetBirthdayAreaPassFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountSetBirthdayAreaPassFragment_MembersInjector.injectMIsOverseaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }
    }

    /**
     * This screen has the widest set of dependencies: the view-model factory plus six values from
     * the client component, covering static URL, router and several region or feature flags.
     */
    private static final class AccountVerifyCodeLoginFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent {
      private final AccountVerifyCodeLoginFragmentSubcomponentImpl accountVerifyCodeLoginFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountVerifyCodeLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          AccountVerifyCodeLoginFragment accountVerifyCodeLoginFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountVerifyCodeLoginFragment fragment) {
        injectAccountVerifyCodeLoginFragment(fragment);
      }

      private AccountVerifyCodeLoginFragment injectAccountVerifyCodeLoginFragment(
          AccountVerifyCodeLoginFragment instance) {
        AccountVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        // The member is named for Western Europe but is fed by provideWestEuropeProvider. Match
        // entries by provider, not by name.
        AccountVerifyCodeLoginFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountVerifyCodeLoginFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        // The feedback flag is read here at injection time like the other flags.
        AccountVerifyCodeLoginFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        return instance;
      }
    }

    /**
     * The set-password step of the login flow; only the account view-model factory is injected.
     */
    private static final class AccountLoginSetPwdFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent {
      private final AccountLoginSetPwdFragmentSubcomponentImpl accountLoginSetPwdFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginSetPwdFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl,
          AccountLoginSetPwdFragment accountLoginSetPwdFragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountLoginSetPwdFragment fragment) {
        injectAccountLoginSetPwdFragment(fragment);
      }

      private AccountLoginSetPwdFragment injectAccountLoginSetPwdFragment(
          AccountLoginSetPwdFragment instance) {
        AccountLoginSetPwdFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for the SMS register screen; it holds the same two parent component references as
     * the others.
     */
    private static final class AccountRegisterSmsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent {
      private final AccountRegisterSmsFragmentSubcomponentImpl accountRegisterSmsFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * The fragment argument is not kept. The instance to fill is passed again to inject(), so
       * one subcomponent can serve any fragment of this type.
       */
      private AccountRegisterSmsFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountRegisterSmsFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * Writes every member this fragment declares, each from the provider of the component that
       * owns it. The view-model factory comes from the account core component and all other values
       * from the client component. Each get() runs at injection time, so a fragment recreated
       * later receives whatever the providers return then. Returns the same instance it was given.
       */
      private AccountRegisterSmsFragment injectAccountRegisterSmsFragment(AccountRegisterSmsFragment instance)  {
        // The factory is written first, like in every other subcomponent here. Each call sets one
        // member independently, so the order only decides the sequence in which the providers are
        // asked.
        AccountRegisterSmsFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        // Among the fragments shown, this is the only one that receives the static URL value.
        // Removing it here leaves that member unset for registration.
        AccountRegisterSmsFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }

      /**
       * This is the only entry point. It discards the returned instance because the members are
       * written into the caller's object in place.
       */
      @Override
      public void inject(AccountRegisterSmsFragment fragment) {
        injectAccountRegisterSmsFragment(fragment);
      }
    }

    /**
     * The dialog needs only the view-model factory. It receives none of the client component's
     * flags, so a flag read inside this dialog would stay at its default.
     */
    private static final class AccountLoginMoreDialogFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent {
      private final AccountLoginMoreDialogFragmentSubcomponentImpl accountLoginMoreDialogFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginMoreDialogFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginMoreDialogFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * This method only touches the account core component, even though the client component is
       * also held.
       */
      private AccountLoginMoreDialogFragment injectAccountLoginMoreDialogFragment(AccountLoginMoreDialogFragment instance)  {
        AccountLoginMoreDialogFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginMoreDialogFragment fragment) {
        injectAccountLoginMoreDialogFragment(fragment);
      }
    }

    /**
     * Like the dialog, this fragment gets only the view-model factory.
     */
    private static final class AccountLoginSecondaryFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent {
      private final AccountLoginSecondaryFragmentSubcomponentImpl accountLoginSecondaryFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginSecondaryFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginSecondaryFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginSecondaryFragment injectAccountLoginSecondaryFragment(AccountLoginSecondaryFragment instance)  {
        AccountLoginSecondaryFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginSecondaryFragment fragment) {
        injectAccountLoginSecondaryFragment(fragment);
      }
    }

    /**
     * This one also gets only the view-model factory.
     */
    private static final class AccountLoginOtherFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent {
      private final AccountLoginOtherFragmentSubcomponentImpl accountLoginOtherFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginOtherFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginOtherFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginOtherFragment injectAccountLoginOtherFragment(AccountLoginOtherFragment instance)  {
        AccountLoginOtherFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginOtherFragment fragment) {
        injectAccountLoginOtherFragment(fragment);
      }
    }

    /**
     * Injects the password login fragment. It receives the same flag set as SMS registration
     * except the static URL.
     */
    private static final class AccountLoginPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent {
      private final AccountLoginPasswordFragmentSubcomponentImpl accountLoginPasswordFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginPasswordFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * These flags come from the same client-component providers that feed the other login
       * screens. Changing one of those providers changes every screen injected through them.
       */
      private AccountLoginPasswordFragment injectAccountLoginPasswordFragment(AccountLoginPasswordFragment instance)  {
        AccountLoginPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginPasswordFragment fragment) {
        injectAccountLoginPasswordFragment(fragment);
      }
    }

    /**
     * Holds both parent components like the others, but its inject() writes no members into the
     * fragment.
     */
    private static final class FrozenFragmentSubcomponentImpl implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent {
      private final FrozenFragmentSubcomponentImpl frozenFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private FrozenFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, FrozenFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(FrozenFragment fragment) {
        
      }
    }

    /**
     * Injects the main login fragment. It is the only one here given the account provider and the
     * option login flag, so code needing either must run in this fragment or receive them from it.
     */
    private static final class AccountLoginMainFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent {
      private final AccountLoginMainFragmentSubcomponentImpl accountLoginMainFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginMainFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * The router is injected second here, while the password and registration fragments take it
       * after the flag. Every value is still read from the same client-component providers.
       */
      private AccountLoginMainFragment injectAccountLoginMainFragment(AccountLoginMainFragment instance)  {
        AccountLoginMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMShowOpLogin(instance, htClientComponentImpl.provideShowOpLoginProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        // The account provider comes from the client component, not the account core component.
        // Swapping the source would tie this fragment to a different parent's binding.
        AccountLoginMainFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginMainFragment fragment) {
        injectAccountLoginMainFragment(fragment);
      }
    }

    /**
     * Injects the Whats login fragment, which needs only the factory and the flag passed to the
     * third-party screens.
     */
    private static final class AccountLoginWhatsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent {
      private final AccountLoginWhatsFragmentSubcomponentImpl accountLoginWhatsFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginWhatsFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginWhatsFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginWhatsFragment injectAccountLoginWhatsFragment(AccountLoginWhatsFragment instance)  {
        AccountLoginWhatsFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginWhatsFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginWhatsFragment fragment) {
        injectAccountLoginWhatsFragment(fragment);
      }
    }

    /**
     * OneKeyAuthFragment is filled through the injector of BaseThirdPartyFragment. Only members
     * declared on that base type are written, and a member added solely to OneKeyAuthFragment
     * would not be set by this code.
     */
    private static final class OneKeyAuthFragmentSubcomponentImpl implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent {
      private final OneKeyAuthFragmentSubcomponentImpl oneKeyAuthFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OneKeyAuthFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, OneKeyAuthFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private OneKeyAuthFragment injectOneKeyAuthFragment(OneKeyAuthFragment instance)  {
        // The factory and the flag are written through the base-type injector. That works because
        // OneKeyAuthFragment is passed where a BaseThirdPartyFragment is expected.
        BaseThirdPartyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BaseThirdPartyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(OneKeyAuthFragment fragment) {
        injectOneKeyAuthFragment(fragment);
      }
    }

    /**
     * This fragment is also filled only through the BaseThirdPartyFragment injector, the same way
     * as the one-key auth fragment.
     */
    private static final class AccountThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent {
      private final AccountThirdPartyFragmentSubcomponentImpl accountThirdPartyFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountThirdPartyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountThirdPartyFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountThirdPartyFragment injectAccountThirdPartyFragment(AccountThirdPartyFragment instance)  {
        // This is the same two-member injection as for OneKeyAuthFragment. Both fragments
        // therefore share one definition of which members exist.
        BaseThirdPartyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BaseThirdPartyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountThirdPartyFragment fragment) {
        injectAccountThirdPartyFragment(fragment);
      }
    }

    /**
     * Despite the similar name, this fragment has its own member injector, not the base
     * third-party one. Members it declares itself are written here.
     */
    private static final class AccountLoginThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent {
      private final AccountLoginThirdPartyFragmentSubcomponentImpl accountLoginThirdPartyFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginThirdPartyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginThirdPartyFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginThirdPartyFragment injectAccountLoginThirdPartyFragment(AccountLoginThirdPartyFragment instance)  {
        AccountLoginThirdPartyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginThirdPartyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginThirdPartyFragment fragment) {
        injectAccountLoginThirdPartyFragment(fragment);
      }
    }

    private static final class AccountLoginGuildFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent {
      private final AccountLoginGuildFragmentSubcomponentImpl accountLoginGuildFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * The fragment argument is not stored, so the subcomponent keeps no reference to the
       * screen after inject returns. Only the two parent components are kept. If either is null,
       * nothing fails here; the NullPointerException surfaces at the first inject call instead.
       */
      private AccountLoginGuildFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginGuildFragment fragment) {
          this.htClientComponentImpl = htClientComponentImpl;
          this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      /**
       * Every value is taken from its provider with get() at this moment. A later change behind
       * a provider does not reach this fragment unless it is injected again.
       */
      private AccountLoginGuildFragment injectAccountLoginGuildFragment(AccountLoginGuildFragment instance) {
          AccountLoginGuildFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
          // The flags go in before the fragment uses them, so anything in the fragment that
          // reads them must run after inject.
          AccountLoginGuildFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
          AccountLoginGuildFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
          AccountLoginGuildFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
          AccountLoginGuildFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
          // This screen receives the account provider's current value, not the provider itself,
          // unlike the activity's factory below.
          AccountLoginGuildFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
          return instance;
      }

      /**
       * The instance returned by the helper is discarded. The caller's fragment is the one whose
       * fields are filled.
       */
      @Override
      public void inject(AccountLoginGuildFragment fragment) {
          injectAccountLoginGuildFragment(fragment);
      }
    }

    /**
     * The panel variant needs only the view model factory. Nothing from the client component is
     * read, although it is kept.
     */
    private static final class AccountContainerPanelFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent {
        private final AccountContainerPanelFragmentSubcomponentImpl accountContainerPanelFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private AccountContainerPanelFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountContainerPanelFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * A single assignment. The factory is resolved now and shared for the fragment's lifetime.
         */
        private AccountContainerPanelFragment injectAccountContainerPanelFragment(
            AccountContainerPanelFragment instance) {
            AccountContainerPanelFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(AccountContainerPanelFragment fragment) {
            injectAccountContainerPanelFragment(fragment);
        }
    }

    /**
     * The container fragment gets the router, the factory and the account provider. Nothing here
     * depends on the order of these three.
     */
    private static final class AccountContainerFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent {
        private final AccountContainerFragmentSubcomponentImpl accountContainerFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private AccountContainerFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountContainerFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private AccountContainerFragment injectAccountContainerFragment(AccountContainerFragment instance) {
            // The router is resolved at inject time. A fragment injected before the router binding
            // can be built will fail here, not later.
            AccountContainerFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
            AccountContainerFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            AccountContainerFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
            return instance;
        }

        @Override
        public void inject(AccountContainerFragment fragment) {
            injectAccountContainerFragment(fragment);
        }
    }

    /**
     * The login activity is the only target that receives providers rather than values for some
     * members. Those members are resolved when the activity asks for them.
     */
    private static final class AccountLoginActivitySubcomponentImpl implements BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent {
        private final AccountLoginActivitySubcomponentImpl accountLoginActivitySubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private AccountLoginActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginActivity activity) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private AccountLoginActivity injectAccountLoginActivity(AccountLoginActivity instance) {
            // The base-class member is set first, so code in the base activity can rely on the pad
            // flag before subclass members are filled.
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
            // The Provider itself is passed without calling get(). Each request from the activity
            // goes back through the provider, so the factory is not built during injection.
            AccountLoginActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) accountCoreComponentImpl.accountViewModelFactoryProvider);
            // This one is also passed as a Provider, for the same deferred lookup. The activity
            // decides when, or whether, to call get().
            AccountLoginActivity_MembersInjector.injectMDiffProvider(instance, htClientComponentImpl.provideDiffProvider);
            // The router and account provider are plain values, fixed for the activity instance
            // once inject has run.
            AccountLoginActivity_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
            AccountLoginActivity_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
            AccountLoginActivity_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
            return instance;
        }

        @Override
        public void inject(AccountLoginActivity activity) {
            injectAccountLoginActivity(activity);
        }
    }

    /**
     * The half-screen change-bind fragment needs only the view model factory, like the full-screen
     * one further down.
     */
    private static final class HalfThirdChangeBindFragmentSubcomponentImpl implements ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent {
        private final HalfThirdChangeBindFragmentSubcomponentImpl halfThirdChangeBindFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private HalfThirdChangeBindFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, HalfThirdChangeBindFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private HalfThirdChangeBindFragment injectHalfThirdChangeBindFragment(
            HalfThirdChangeBindFragment instance) {
            HalfThirdChangeBindFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(HalfThirdChangeBindFragment fragment) {
            injectHalfThirdChangeBindFragment(fragment);
        }
    }

    /**
     * The account list is the only third-party screen that gets no view model factory. It receives
     * the overseas flag alone.
     */
    private static final class ThirdAccountListFragmentSubcomponentImpl implements ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent {
        private final ThirdAccountListFragmentSubcomponentImpl thirdAccountListFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdAccountListFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdAccountListFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * The overseas flag is read once here. If it changes afterwards, this fragment keeps the
         * old value.
         */
        private ThirdAccountListFragment injectThirdAccountListFragment(ThirdAccountListFragment instance) {
            ThirdAccountListFragment_MembersInjector.injectMIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdAccountListFragment fragment) {
            injectThirdAccountListFragment(fragment);
        }
    }

    /**
     * Both parent components are still kept, so adding a member to this fragment later needs no
     * constructor change.
     */
    private static final class ThirdAccountBindFragmentSubcomponentImpl implements ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent {
        private final ThirdAccountBindFragmentSubcomponentImpl thirdAccountBindFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdAccountBindFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdAccountBindFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        // This fragment has no injected members.
        @Override
        public void inject(ThirdAccountBindFragment fragment) {}
    }

    /**
     * The change-bind screen takes only the factory. Its members are resolved at inject time, the
     * same as the other factory-only screens.
     */
    private static final class ThirdChangeBindFragmentSubcomponentImpl implements ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent {
        private final ThirdChangeBindFragmentSubcomponentImpl thirdChangeBindFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdChangeBindFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdChangeBindFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdChangeBindFragment injectThirdChangeBindFragment(ThirdChangeBindFragment instance) {
            ThirdChangeBindFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdChangeBindFragment fragment) {
            injectThirdChangeBindFragment(fragment);
        }
    }

    private static final class ThirdCheckPwdFragmentSubcomponentImpl implements ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent {
        private final ThirdCheckPwdFragmentSubcomponentImpl thirdCheckPwdFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdCheckPwdFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdCheckPwdFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdCheckPwdFragment injectThirdCheckPwdFragment(ThirdCheckPwdFragment instance) {
            ThirdCheckPwdFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdCheckPwdFragment fragment) {
            injectThirdCheckPwdFragment(fragment);
        }
    }

    /**
     * This screen has no members to fill, matching the account-bind screen above.
     */
    private static final class ThirdConfirmIdentityFragmentSubcomponentImpl implements ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent {
        private final ThirdConfirmIdentityFragmentSubcomponentImpl thirdConfirmIdentityFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdConfirmIdentityFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdConfirmIdentityFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        // This fragment has no injected members.
        @Override
        public void inject(ThirdConfirmIdentityFragment fragment) {}
    }

    /**
     * The country-region screen takes the overseas flag as well as the factory. It is the only
     * third-party screen besides the account list that reads that flag.
     */
    private static final class ThirdCountryRegionPassFragmentSubcomponentImpl implements ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent {
        private final ThirdCountryRegionPassFragmentSubcomponentImpl thirdCountryRegionPassFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdCountryRegionPassFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdCountryRegionPassFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * Two independent assignments. Reordering them changes nothing, because neither provider
         * reads the fragment.
         */
        private ThirdCountryRegionPassFragment injectThirdCountryRegionPassFragment(
            ThirdCountryRegionPassFragment instance) {
            ThirdCountryRegionPassFragment_MembersInjector.injectMIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
            ThirdCountryRegionPassFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdCountryRegionPassFragment fragment) {
            injectThirdCountryRegionPassFragment(fragment);
        }
    }

    /**
     * The input-code screen is the only target here that receives the static URL value.
     */
    private static final class ThirdInputCodeFragmentSubcomponentImpl implements ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent {
        private final ThirdInputCodeFragmentSubcomponentImpl thirdInputCodeFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdInputCodeFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdInputCodeFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdInputCodeFragment injectThirdInputCodeFragment(ThirdInputCodeFragment instance) {
            ThirdInputCodeFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            // The URL is read once at injection. A fragment kept across a change of that value
            // still holds the old one.
            ThirdInputCodeFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdInputCodeFragment fragment) {
            injectThirdInputCodeFragment(fragment);
        }
    }

    /**
     * The set-password screen takes only the view model factory, resolved when inject runs.
     */
    private static final class ThirdSetPassFragmentSubcomponentImpl implements ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent {
        private final ThirdSetPassFragmentSubcomponentImpl thirdSetPassFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdSetPassFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdSetPassFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdSetPassFragment injectThirdSetPassFragment(ThirdSetPassFragment instance) {
            ThirdSetPassFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdSetPassFragment fragment) {
            injectThirdSetPassFragment(fragment);
        }
    }

    /**
     * Injects BootAccountLoginActivity. It is the only class here that sets both the
     * BaseAccountActivity pad flag and a router on an activity; ThirdActivity gets only the pad
     * flag.
     */
    private static final class BootAccountLoginActivitySubcomponentImpl implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent {
      /**
       * Self reference; nothing in this class reads it.
       */
      private final BootAccountLoginActivitySubcomponentImpl bootAccountLoginActivitySubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * The activity argument is not stored. The subcomponent keeps only the two parent components,
       * so one instance holds no reference to the screen it was built for.
       */
      private BootAccountLoginActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootAccountLoginActivity activity) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * Until this runs, every field set below is unset on the activity, so it must be called before
       * the activity first reads mIsPad, mRouter, mFactory or mIsExp.
       */
      @Override
      public void inject(BootAccountLoginActivity activity) {
        injectBootAccountLoginActivity(activity);
      }

      /**
       * Base-class field first, then the activity's own fields. Each provider's get() is called at
       * injection time, so the activity holds the values current at that moment, not ones fixed when
       * the component was built.
       */
      private BootAccountLoginActivity injectBootAccountLoginActivity(
          BootAccountLoginActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        // The view-model factory comes from AccountCoreComponentImpl, while every flag and the
        // router come from HtClientComponentImpl. Both parents must be present or injection fails
        // with a NullPointerException.
        BootAccountLoginActivity_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootAccountLoginActivity_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootMainFragment.
     */
    private static final class BootMainFragmentSubcomponentImpl implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent {
      private final BootMainFragmentSubcomponentImpl bootMainFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootMainFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootMainFragment fragment) {
        injectBootMainFragment(fragment);
      }

      /**
       * Unlike most boot fragments here, no BaseBootFragment pad flag is set on this fragment; only
       * the factory and the exp flag are written.
       */
      private BootMainFragment injectBootMainFragment(BootMainFragment instance) {
        BootMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootOneKeyFragment.
     */
    private static final class BootOneKeyFragmentSubcomponentImpl implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent {
      private final BootOneKeyFragmentSubcomponentImpl bootOneKeyFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootOneKeyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootOneKeyFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootOneKeyFragment fragment) {
        injectBootOneKeyFragment(fragment);
      }

      /**
       * Same three values as the password, verify-main, verify-code and login-success fragments: pad
       * flag through BaseBootFragment, then factory and exp flag through the fragment's own
       * injector.
       */
      private BootOneKeyFragment injectBootOneKeyFragment(BootOneKeyFragment instance) {
        // The pad flag is written through the shared BaseBootFragment injector before the subclass
        // fields, so base-class state is in place before the fragment-specific members.
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootOneKeyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootOneKeyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootPasswordLoginFragment with the same three values as BootOneKeyFragment.
     */
    private static final class BootPasswordLoginFragmentSubcomponentImpl implements BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent {
      private final BootPasswordLoginFragmentSubcomponentImpl bootPasswordLoginFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootPasswordLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootPasswordLoginFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootPasswordLoginFragment fragment) {
        injectBootPasswordLoginFragment(fragment);
      }

      private BootPasswordLoginFragment injectBootPasswordLoginFragment(
          BootPasswordLoginFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootPasswordLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootPasswordLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootVerifyMainLoginFragment with the same three values as BootOneKeyFragment.
     */
    private static final class BootVerifyMainLoginFragmentSubcomponentImpl implements BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent {
      private final BootVerifyMainLoginFragmentSubcomponentImpl bootVerifyMainLoginFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootVerifyMainLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootVerifyMainLoginFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootVerifyMainLoginFragment fragment) {
        injectBootVerifyMainLoginFragment(fragment);
      }

      private BootVerifyMainLoginFragment injectBootVerifyMainLoginFragment(
          BootVerifyMainLoginFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootVerifyMainLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootVerifyMainLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootVerifyCodeLoginFragment with the same three values as BootOneKeyFragment.
     */
    private static final class BootVerifyCodeLoginFragmentSubcomponentImpl implements BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent {
      private final BootVerifyCodeLoginFragmentSubcomponentImpl bootVerifyCodeLoginFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootVerifyCodeLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootVerifyCodeLoginFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootVerifyCodeLoginFragment fragment) {
        injectBootVerifyCodeLoginFragment(fragment);
      }

      private BootVerifyCodeLoginFragment injectBootVerifyCodeLoginFragment(
          BootVerifyCodeLoginFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootLoginSuccessFragment with the same three values as BootOneKeyFragment.
     */
    private static final class BootLoginSuccessFragmentSubcomponentImpl implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent {
      private final BootLoginSuccessFragmentSubcomponentImpl bootLoginSuccessFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootLoginSuccessFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootLoginSuccessFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootLoginSuccessFragment fragment) {
        injectBootLoginSuccessFragment(fragment);
      }

      private BootLoginSuccessFragment injectBootLoginSuccessFragment(
          BootLoginSuccessFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootLoginSuccessFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootLoginSuccessFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootSetPasswordFragment. Besides the common values, it also receives the oversea flag.
     */
    private static final class BootSetPasswordFragmentSubcomponentImpl implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent {
      private final BootSetPasswordFragmentSubcomponentImpl bootSetPasswordFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootSetPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootSetPasswordFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootSetPasswordFragment fragment) {
        injectBootSetPasswordFragment(fragment);
      }

      private BootSetPasswordFragment injectBootSetPasswordFragment(
          BootSetPasswordFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootSetPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        // Reads the same provideIsOverSeaOPProvider that feeds mIsOverSea in
        // BootOverseaMainFragment. Changing that provider changes both fragments.
        BootSetPasswordFragment_MembersInjector.injectMIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        BootSetPasswordFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootOverseaMainFragment. Besides BootAccountLoginActivity, it is the only class here
     * that receives a router.
     */
    private static final class BootOverseaMainFragmentSubcomponentImpl implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent {
      private final BootOverseaMainFragmentSubcomponentImpl bootOverseaMainFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootOverseaMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootOverseaMainFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootOverseaMainFragment fragment) {
        injectBootOverseaMainFragment(fragment);
      }

      /**
       * Five values are set here, the most of any fragment in this class. Adding a member to the
       * fragment's injector needs a matching call here, or the field stays unset.
       */
      private BootOverseaMainFragment injectBootOverseaMainFragment(BootOverseaMainFragment instance) {
        BaseBootFragment_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        BootOverseaMainFragment_MembersInjector.injectMIsOverSea(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootSelectSimDialogFragment.
     */
    private static final class BootSelectSimDialogFragmentSubcomponentImpl implements BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent {
      private final BootSelectSimDialogFragmentSubcomponentImpl bootSelectSimDialogFragmentSubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootSelectSimDialogFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootSelectSimDialogFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(BootSelectSimDialogFragment fragment) {
        injectBootSelectSimDialogFragment(fragment);
      }

      /**
       * As with BootMainFragment, no pad flag is written; only the factory and the exp flag are set.
       */
      private BootSelectSimDialogFragment injectBootSelectSimDialogFragment(
          BootSelectSimDialogFragment instance) {
        BootSelectSimDialogFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BootSelectSimDialogFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    /**
     * Injects BootForgetPasswordFragment. It keeps both parent components but reads neither.
     */
    private static final class BootForgetPasswordFragmentSubcomponentImpl implements BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent {
      private final BootForgetPasswordFragmentSubcomponentImpl bootForgetPasswordFragmentSubcomponentImpl = this;

      /**
       * Kept so the constructor shape matches the other subcomponents; nothing reads it, hence the
       * suppression.
       */
      @SuppressWarnings("UnusedVariable")
      private final HtClientComponentImpl htClientComponentImpl;

      @SuppressWarnings("UnusedVariable")
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootForgetPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BootForgetPasswordFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * Sets nothing. A BootForgetPasswordFragment gets no fields from this component, so any value
       * it needs must come from elsewhere.
       */
      @Override
      public void inject(BootForgetPasswordFragment fragment) {
      }
    }

    /**
     * Injects ThirdActivity. It holds AccountCoreComponentImpl but never reads it; the activity gets
     * no view-model factory from here.
     */
    private static final class ThirdActivitySubcomponentImpl implements ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent {
      private final ThirdActivitySubcomponentImpl thirdActivitySubcomponentImpl = this;

      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, ThirdActivity activity) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(ThirdActivity activity) {
        injectThirdActivity(activity);
      }

      /**
       * Only the BaseAccountActivity pad flag is set. ThirdActivity's own members, if any, are not
       * filled by this method.
       */
      private ThirdActivity injectThirdActivity(ThirdActivity instance) {
        BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
        return instance;
      }
    }

    /**
     * Builds AccountComponent instances from the HtClientComponentImpl alone. create() takes no
     * argument, so unlike the fragment factories below there is nothing to check before
     * construction.
     */
    private static final class AccountComponentFactory implements AccountComponent.Factory {
      /**
       * Kept for the factory's whole life and handed unchanged to every AccountComponentImpl it
       * creates.
       */
      private final HtClientComponentImpl htClientComponentImpl;

      @Override
      public AccountComponent create() {
        // Each call builds a new RepositoryModule, so no two AccountComponent instances share a
        // module object. This factory passes no AccountCoreComponentImpl, only the
        // HtClientComponentImpl it was given.
        return new AccountComponentImpl(htClientComponentImpl, new RepositoryModule());
      }

      private AccountComponentFactory(HtClientComponentImpl htClientComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
      }
    }

    /**
     * Implements the Factory nested in BaseOneKeyModule_BiometricSelectAcFragmentInject. Both
     * parents are fixed at construction, and the fragment is the only per-call input.
     */
    private static final class BiometricSelectAcFragmentSubcomponentFactory
        implements BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory {
      /**
       * Both parent references are final and shared by every subcomponent this factory creates. A
       * factory never switches parents after construction.
       */
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * Private, so only the enclosing class can create this factory and choose which parent
       * component instances it binds. The same holds for every factory constructor below.
       */
      private BiometricSelectAcFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent create(BiometricSelectAcFragment fragment) {
        // The fragment is checked before the subcomponent is constructed, so a null argument stops
        // here and BiometricSelectAcFragmentSubcomponentImpl is never built with it. Every fragment
        // factory in this class keeps this check-then-construct order.
        Preconditions.checkNotNull(fragment);
        // Nothing is cached. Each call returns a new subcomponent, so two calls for the same
        // fragment give two distinct instances that share only the two parent components.
        return new BiometricSelectAcFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Same shape as the factory above. It binds both parents once, checks the fragment, then builds
     * a new BiometricLoginFragmentSubcomponentImpl on every call.
     */
    private static final class BiometricLoginFragmentSubcomponentFactory
        implements BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BiometricLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent create(BiometricLoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BiometricLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Serves BiometricMainPanelFragment through BaseOneKeyModule_BiometricMainFragmentInject. The
     * module name has no "Panel", but the subcomponent name keeps it.
     */
    private static final class BiometricMainPanelFragmentSubcomponentFactory
        implements BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BiometricMainPanelFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent create(BiometricMainPanelFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BiometricMainPanelFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds a new AccountPrivacyHelpFragmentSubcomponentImpl per call from the two bound parents
     * and the checked fragment.
     */
    private static final class AccountPrivacyHelpFragmentSubcomponentFactory
        implements BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountPrivacyHelpFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent create(AccountPrivacyHelpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountPrivacyHelpFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds a new ShowGotoLoginFragmentSubcomponentImpl per call. A null fragment never reaches the
     * constructor.
     */
    private static final class ShowGotoLoginFragmentSubcomponentFactory
        implements BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ShowGotoLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent create(Object fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShowGotoLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (ShowGotoLoginFragment) fragment);
      }
    }

    /**
     * Builds a new ShowGotoRegisterFragmentSubcomponentImpl per call. A null fragment never reaches
     * the constructor.
     */
    private static final class ShowGotoRegisterFragmentSubcomponentFactory
        implements BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ShowGotoRegisterFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent create(Object fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShowGotoRegisterFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (ShowGotoRegisterFragment) fragment);
      }
    }

    /**
     * Builds a new OnekeyRegisterTipFragmentSubcomponentImpl per call from the two bound parents.
     */
    private static final class OnekeyRegisterTipFragmentSubcomponentFactory
        implements BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OnekeyRegisterTipFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent create(Object fragment) {
        Preconditions.checkNotNull(fragment);
        return new OnekeyRegisterTipFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (OnekeyRegisterTipFragment) fragment);
      }
    }

    /**
     * Builds a new OnekeyRegisterMainFragmentSubcomponentImpl per call from the two bound parents.
     */
    private static final class OnekeyRegisterMainFragmentSubcomponentFactory
        implements BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OnekeyRegisterMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent create(Object fragment) {
        Preconditions.checkNotNull(fragment);
        return new OnekeyRegisterMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (OnekeyRegisterMainFragment) fragment);
      }
    }

    /**
     * Builds a new SelectDateFragmentSubcomponentImpl per call. The fragment is checked before
     * construction.
     */
    private static final class SelectDateFragmentSubcomponentFactory
        implements BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SelectDateFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent create(Object fragment) {
        Preconditions.checkNotNull(fragment);
        return new SelectDateFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (SelectDateFragment) fragment);
      }
    }

    /**
     * Builds a new SelectSimInfoDialogFragmentSubcomponentImpl per call. The fragment is checked
     * before construction.
     */
    private static final class SelectSimInfoDialogFragmentSubcomponentFactory
        implements BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SelectSimInfoDialogFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent create(Object fragment) {
        Preconditions.checkNotNull(fragment);
        return new SelectSimInfoDialogFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (SelectSimInfoDialogFragment) fragment);
      }
    }

    /**
     * Builds a new HalfLoginSimsFragmentSubcomponentImpl per call from the two bound parents.
     */
    private static final class HalfLoginSimsFragmentSubcomponentFactory
        implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfLoginSimsFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent create(HalfLoginSimsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HalfLoginSimsFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * The module name carries "New" but the fragment and subcomponent names do not. This factory
     * serves AccountSetPdBirthdayFragment.
     */
    private static final class AccountSetPdBirthdayFragmentSubcomponentFactory
        implements BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountSetPdBirthdayFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent create(AccountSetPdBirthdayFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountSetPdBirthdayFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Same naming split as the factory above: HalfSetPdBirthdayFragment is served through
     * BaseOneKeyModule_NewHalfSetPdBirthdayFragment.
     */
    private static final class HalfSetPdBirthdayFragmentSubcomponentFactory
        implements BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfSetPdBirthdayFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent create(HalfSetPdBirthdayFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HalfSetPdBirthdayFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds a new HalfLoginSetPwdFragmentSubcomponentImpl per call from the two bound parents.
     */
    private static final class HalfLoginSetPwdFragmentSubcomponentFactory
        implements BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfLoginSetPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent create(HalfLoginSetPwdFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HalfLoginSetPwdFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * The fragment type is HalfLoginInputCodFragment but the module is
     * BaseOneKeyModule_HalfLoginInputCodeFragmentInject. The nested subcomponent and Factory names
     * follow the fragment, so the names here must match each side exactly as spelled.
     */
    private static final class HalfLoginInputCodFragmentSubcomponentFactory
        implements BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfLoginInputCodFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent create(HalfLoginInputCodFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HalfLoginInputCodFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * This module name has no Inject suffix, unlike most of the others. Its nested Factory is still
     * the interface implemented here.
     */
    private static final class HalfAccountSetPasswordFragmentSubcomponentFactory
        implements BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfAccountSetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent create(HalfAccountSetPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HalfAccountSetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds a new HalfSmsUpFragmentSubcomponentImpl per call. It is the last fragment factory and
     * follows the same check-then-construct order as the rest.
     */
    private static final class HalfSmsUpFragmentSubcomponentFactory
        implements BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfSmsUpFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent create(HalfSmsUpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HalfSmsUpFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for HalfTrafficFragment. Both parent components are final fields, so
     * every subcomponent this factory makes shares the same two parent instances rather than getting
     * a fresh pair.
     */
    private static final class HalfTrafficFragmentSubcomponentFactory implements BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * Private, so only the enclosing class can build this factory. The two parents are fixed for
       * the factory's whole life.
       */
      private HalfTrafficFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent create(HalfTrafficFragment fragment) {
        // Runs before the subcomponent is built, so a null fragment fails here rather than later
        // during injection.
        Preconditions.checkNotNull(fragment);
        // Each call builds a new subcomponent. Calling create twice for one fragment gives two
        // separate instances that share the same parents.
        return new HalfTrafficFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for HalfOneKeyFragment, holding the same two shared parents as the
     * half-traffic factory.
     */
    private static final class HalfOneKeyFragmentSubcomponentFactory implements BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfOneKeyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent create(HalfOneKeyFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new HalfOneKeyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for ChooseLoginFragment. Every instance it creates receives the same
     * two parents.
     */
    private static final class ChooseLoginFragmentSubcomponentFactory implements BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ChooseLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent create(ChooseLoginFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new ChooseLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for MulChooseLoginMainFragment. This is separate from the activity
     * factory below, so the fragment and its host activity each get their own subcomponent.
     */
    private static final class MulChooseLoginMainFragmentSubcomponentFactory implements BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private MulChooseLoginMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent create(MulChooseLoginMainFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new MulChooseLoginMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * This is the only factory here keyed on an activity rather than a fragment. The null rule and
     * the shared parents are the same as for the fragment factories.
     */
    private static final class UserCenterMulChooseLoginActivitySubcomponentFactory implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private UserCenterMulChooseLoginActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent create(Object activity) {
        // A null activity is rejected before any subcomponent exists.
        Preconditions.checkNotNull(activity);
        // The parents come first, in the same order every factory in this class uses, and the
        // activity comes last.
        return new UserCenterMulChooseLoginActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, (UserCenterMulChooseLoginActivity) activity);
      }
    }

    /**
     * Builds the subcomponent for QRCodeLoginContainerFragment. The QR login and authorize fragments
     * have their own factories and do not reuse this one.
     */
    private static final class QRCodeLoginContainerFragmentSubcomponentFactory implements BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private QRCodeLoginContainerFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent create(QRCodeLoginContainerFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new QRCodeLoginContainerFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AuthorizeUserinfoFragment. The module type it implements is named
     * with a Q prefix, while the fragment type is not.
     */
    private static final class AuthorizeUserinfoFragmentSubcomponentFactory implements BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AuthorizeUserinfoFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent create(AuthorizeUserinfoFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AuthorizeUserinfoFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for QRCodeLoginFragment, which is apart from its container's factory.
     */
    private static final class QRCodeLoginFragmentSubcomponentFactory implements BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private QRCodeLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent create(QRCodeLoginFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new QRCodeLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountCustomerServiceFragment. Its module type lacks the Inject
     * suffix the others carry.
     */
    private static final class AccountCustomerServiceFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountCustomerServiceFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent create(AccountCustomerServiceFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountCustomerServiceFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for RefreshLoginStatusFragment, with the same two shared parents.
     */
    private static final class RefreshLoginStatusFragmentSubcomponentFactory implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private RefreshLoginStatusFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent create(RefreshLoginStatusFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new RefreshLoginStatusFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for OpenNoticeFragment, with the same two shared parents.
     */
    private static final class OpenNoticeFragmentSubcomponentFactory implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OpenNoticeFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent create(OpenNoticeFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new OpenNoticeFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountSetPasswordFragment. This is a separate factory from the
     * login set-password one further down.
     */
    private static final class AccountSetPasswordFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountSetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent create(AccountSetPasswordFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountSetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountSetBirthdayAreaPassFragment, with the same two shared
     * parents.
     */
    private static final class AccountSetBirthdayAreaPassFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountSetBirthdayAreaPassFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent create(AccountSetBirthdayAreaPassFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountSetBirthdayAreaPassFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountVerifyCodeLoginFragment, with the same two shared parents.
     */
    private static final class AccountVerifyCodeLoginFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountVerifyCodeLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent create(AccountVerifyCodeLoginFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountVerifyCodeLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountLoginSetPwdFragment. This is a separate factory from
     * AccountSetPasswordFragment's, so each of the two gets its own subcomponent type.
     */
    private static final class AccountLoginSetPwdFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginSetPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent create(AccountLoginSetPwdFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountLoginSetPwdFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountRegisterSmsFragment, with the same two shared parents.
     */
    private static final class AccountRegisterSmsFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountRegisterSmsFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent create(AccountRegisterSmsFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountRegisterSmsFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Builds the subcomponent for AccountLoginMoreDialogFragment. A dialog fragment follows the same
     * rules as the plain fragments here.
     */
    private static final class AccountLoginMoreDialogFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginMoreDialogFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent create(AccountLoginMoreDialogFragment fragment) {
        // A null fragment is rejected before the subcomponent is constructed.
        Preconditions.checkNotNull(fragment);
        return new AccountLoginMoreDialogFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
      }
    }

    /**
     * Factory for the secondary login screen. It keeps the two parent components it was given and
     * passes the same pair to every subcomponent it creates.
     */
    private static final class AccountLoginSecondaryFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory {
      /**
       * Final and set once, so every subcomponent from this factory sees the same parent components
       * for the factory's whole lifetime.
       */
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * Private, so only the enclosing class can make these factories and decide which parent
       * components they carry.
       */
      private AccountLoginSecondaryFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent create(AccountLoginSecondaryFragment instance) {
        // The instance is checked before the subcomponent is built. Keep the check ahead of
        // construction so no subcomponent is ever made around an unchecked instance.
        Preconditions.checkNotNull(instance);
        // Each call builds a new subcomponent and nothing is cached here. Two create calls for the
        // same fragment therefore give two separate subcomponents that share only the parent
        // components this factory holds. The argument order (client component, core component,
        // instance) is fixed by the subcomponent's constructor. The three types differ, so a swapped
        // order will not compile.
        return new AccountLoginSecondaryFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    private static final class AccountLoginOtherFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginOtherFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent create(AccountLoginOtherFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginOtherFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    private static final class AccountLoginPasswordFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent create(AccountLoginPasswordFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * FrozenFragment sits in the freeze package but is bound through BaseLoginRegisterModule, in the
     * same way as the login screens.
     */
    private static final class FrozenFragmentSubcomponentFactory implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private FrozenFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent create(FrozenFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FrozenFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Factory for the primary login screen. Like the other factories, it hands out a new
     * subcomponent on every create call.
     */
    private static final class AccountLoginMainFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent create(AccountLoginMainFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern as the other login factories. The fragment instance is the only per-call input;
     * both parent components are fixed when the factory is built.
     */
    private static final class AccountLoginWhatsFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginWhatsFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent create(AccountLoginWhatsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginWhatsFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern: the parent components are fixed at construction, and the fragment instance is
     * checked and then bound into a new subcomponent.
     */
    private static final class OneKeyAuthFragmentSubcomponentFactory implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OneKeyAuthFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent create(OneKeyAuthFragment instance) {
        Preconditions.checkNotNull(instance);
        return new OneKeyAuthFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Binds AccountThirdPartyFragment from the ui.third package. It is a different type from
     * AccountLoginThirdPartyFragment, which the factory below binds. The two keep separate factories
     * and subcomponents even though their names are close.
     */
    private static final class AccountThirdPartyFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountThirdPartyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent create(AccountThirdPartyFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountThirdPartyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Binds AccountLoginThirdPartyFragment from the ui.login.primary package, not
     * AccountThirdPartyFragment, which is bound above.
     */
    private static final class AccountLoginThirdPartyFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginThirdPartyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent create(AccountLoginThirdPartyFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginThirdPartyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    private static final class AccountLoginGuildFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginGuildFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent create(AccountLoginGuildFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginGuildFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * The panel screen has its own factory, apart from AccountContainerFragment's. A subcomponent
     * made for one cannot be used for the other, because create takes the exact fragment type.
     */
    private static final class AccountContainerPanelFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountContainerPanelFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent create(AccountContainerPanelFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountContainerPanelFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    private static final class AccountContainerFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountContainerFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent create(AccountContainerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AccountContainerFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * The only activity in this group; the other factories here bind fragments. It takes the same
     * parent components and checks its instance the same way.
     */
    private static final class AccountLoginActivitySubcomponentFactory implements BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent create(AccountLoginActivity instance) {
        Preconditions.checkNotNull(instance);
        return new AccountLoginActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * This factory and those below implement ThirdModule interfaces rather than
     * BaseLoginRegisterModule ones. They still take the same two parent component types, so the
     * third-party binding screens and the login screens draw on the same kind of parent graph.
     */
    private static final class HalfThirdChangeBindFragmentSubcomponentFactory implements ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfThirdChangeBindFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      /**
       * Takes only HalfThirdChangeBindFragment. ThirdChangeBindFragment has its own factory further
       * down, and neither accepts the other's instance.
       */
      @Override
      public ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent create(
          HalfThirdChangeBindFragment instance) {
        Preconditions.checkNotNull(instance);
        return new HalfThirdChangeBindFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Factory for the third-party account list screen. It carries the same two parent components as
     * the binding factories around it.
     */
    private static final class ThirdAccountListFragmentSubcomponentFactory implements ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdAccountListFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent create(
          ThirdAccountListFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ThirdAccountListFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Factory for the third-party account binding screen. The instance is checked before the
     * subcomponent is built, as in every other factory here.
     */
    private static final class ThirdAccountBindFragmentSubcomponentFactory implements ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdAccountBindFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent create(
          ThirdAccountBindFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ThirdAccountBindFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    private static final class ThirdChangeBindFragmentSubcomponentFactory implements ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdChangeBindFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent create(
          ThirdChangeBindFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ThirdChangeBindFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    private static final class ThirdCheckPwdFragmentSubcomponentFactory implements ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdCheckPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent create(ThirdCheckPwdFragment instance) {
        // The fragment is checked before the subcomponent is built, because the subcomponent holds
        // this exact instance as its injection target. A rejected instance leaves no partly built
        // subcomponent behind.
        Preconditions.checkNotNull(instance);
        return new ThirdCheckPwdFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same two-parent pattern, for ThirdConfirmIdentityFragment. Its module type is named without
     * the Inject suffix the other ThirdModule types carry, so refer to it by that exact name.
     */
    private static final class ThirdConfirmIdentityFragmentSubcomponentFactory implements ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdConfirmIdentityFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent create(ThirdConfirmIdentityFragment instance) {
        // Same check as the other factories. It runs before the subcomponent is constructed.
        Preconditions.checkNotNull(instance);
        return new ThirdConfirmIdentityFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for ThirdCountryRegionPassFragment.
     */
    private static final class ThirdCountryRegionPassFragmentSubcomponentFactory implements ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdCountryRegionPassFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent create(ThirdCountryRegionPassFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ThirdCountryRegionPassFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for ThirdInputCodeFragment.
     */
    private static final class ThirdInputCodeFragmentSubcomponentFactory implements ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdInputCodeFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent create(ThirdInputCodeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ThirdInputCodeFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for ThirdSetPassFragment.
     */
    private static final class ThirdSetPassFragmentSubcomponentFactory implements ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdSetPassFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent create(ThirdSetPassFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ThirdSetPassFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Factory for the ThirdActivity subcomponent. The activity and each of its fragments get
     * separate subcomponents from separate factories. These are linked only by sharing the same root
     * and account core component, not by nesting under the activity's subcomponent.
     */
    private static final class ThirdActivitySubcomponentFactory implements ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ThirdActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent create(ThirdActivity instance) {
        // The activity is checked before construction, matching the fragment factories.
        Preconditions.checkNotNull(instance);
        return new ThirdActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * The boot login factories from here down follow the same pattern: one per screen, each bound to
     * the root and account core component passed in at construction.
     */
    private static final class BootForgetPasswordFragmentSubcomponentFactory implements BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootForgetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent create(BootForgetPasswordFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootForgetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootSelectSimDialogFragment. A dialog fragment is handled like any other
     * fragment here.
     */
    private static final class BootSelectSimDialogFragmentSubcomponentFactory implements BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootSelectSimDialogFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent create(BootSelectSimDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootSelectSimDialogFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootOverseaMainFragment.
     */
    private static final class BootOverseaMainFragmentSubcomponentFactory implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootOverseaMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent create(BootOverseaMainFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootOverseaMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootSetPasswordFragment.
     */
    private static final class BootSetPasswordFragmentSubcomponentFactory implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootSetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent create(BootSetPasswordFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootSetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootLoginSuccessFragment.
     */
    private static final class BootLoginSuccessFragmentSubcomponentFactory implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootLoginSuccessFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent create(BootLoginSuccessFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootLoginSuccessFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootVerifyCodeLoginFragment.
     */
    private static final class BootVerifyCodeLoginFragmentSubcomponentFactory implements BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootVerifyCodeLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent create(BootVerifyCodeLoginFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootVerifyCodeLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootVerifyMainLoginFragment.
     */
    private static final class BootVerifyMainLoginFragmentSubcomponentFactory implements BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootVerifyMainLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent create(BootVerifyMainLoginFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootVerifyMainLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootPasswordLoginFragment.
     */
    private static final class BootPasswordLoginFragmentSubcomponentFactory implements BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootPasswordLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent create(BootPasswordLoginFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootPasswordLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootOneKeyFragment.
     */
    private static final class BootOneKeyFragmentSubcomponentFactory implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootOneKeyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent create(BootOneKeyFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootOneKeyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Same pattern, for BootMainFragment.
     */
    private static final class BootMainFragmentSubcomponentFactory implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent create(BootMainFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BootMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Factory for the BootAccountLoginActivity subcomponent. As with ThirdActivity, the boot
     * fragments are not children of this subcomponent and get their own from the factories above.
     */
    private static final class BootAccountLoginActivitySubcomponentFactory implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BootAccountLoginActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent create(BootAccountLoginActivity instance) {
        // The activity is checked before construction. The subcomponent is then built around this
        // instance and both shared parents.
        Preconditions.checkNotNull(instance);
        return new BootAccountLoginActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
      }
    }

    /**
     * Builds account core components as children of the single root component captured at
     * construction.
     */
    private static final class AccountCoreComponentFactory implements AccountCoreComponent.Factory {
      private final HtClientComponentImpl htClientComponentImpl;

      @Override
      public AccountCoreComponent create() {
        return new AccountCoreComponentImpl(htClientComponentImpl, new RepositoryModule(), new HelpModule());
      }

      /**
       * The root component is fixed for the life of this factory because the field is final.
       */
      private AccountCoreComponentFactory(HtClientComponentImpl htClientComponentImpl) {
        this.htClientComponentImpl = htClientComponentImpl;
      }
    }

    /**
     * Entry point for the root component. The caller supplies the core component and the app module.
     * The proxy module is always built here with its no-argument constructor, so a caller cannot
     * substitute its own.
     */
    private static final class Factory implements HtClientComponent.Factory {
      @Override
      public HtClientComponent create(CoreComponent coreComponent, AppModule appModule) {
        // Both arguments are checked before anything is constructed, so a root component is never
        // built with a missing dependency.
        Preconditions.checkNotNull(coreComponent);
        Preconditions.checkNotNull(appModule);
        // The constructor takes the app module first and the core component last, the reverse of
        // this method's parameter order. Keep the two in step if either signature changes.
        return new HtClientComponentImpl(appModule, new ProxyModule(), coreComponent);
      }
    }

    private static final class AccountPrivacyHelpFragmentSubcomponentImpl implements BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountPrivacyHelpFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, AccountPrivacyHelpFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountPrivacyHelpFragment fragment) {
        injectAccountPrivacyHelpFragment(fragment);
      }

      private AccountPrivacyHelpFragment injectAccountPrivacyHelpFragment(AccountPrivacyHelpFragment instance) {
        AccountPrivacyHelpFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountPrivacyHelpFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountPrivacyHelpFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.isOpenProvider.get());
        return instance;
      }
    }

    private static final class AccountSetPdBirthdayFragmentSubcomponentImpl implements BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountSetPdBirthdayFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, AccountSetPdBirthdayFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(AccountSetPdBirthdayFragment fragment) {
        injectAccountSetPdBirthdayFragment(fragment);
      }

      private AccountSetPdBirthdayFragment injectAccountSetPdBirthdayFragment(AccountSetPdBirthdayFragment instance) {
        AccountSetPdBirthdayFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountSetPdBirthdayFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountSetPdBirthdayFragment_MembersInjector.injectMIsOverseaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }
    }

    private static final class BiometricLoginFragmentSubcomponentImpl implements BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BiometricLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BiometricLoginFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(BiometricLoginFragment fragment) {
        injectBiometricLoginFragment(fragment);
      }

      private BiometricLoginFragment injectBiometricLoginFragment(BiometricLoginFragment instance) {
        BiometricLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class BiometricMainPanelFragmentSubcomponentImpl implements BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BiometricMainPanelFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BiometricMainPanelFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(BiometricMainPanelFragment fragment) {
        injectBiometricMainPanelFragment(fragment);
      }

      private BiometricMainPanelFragment injectBiometricMainPanelFragment(BiometricMainPanelFragment instance) {
        BiometricMainPanelFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class BiometricSelectAcFragmentSubcomponentImpl implements BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private BiometricSelectAcFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, BiometricSelectAcFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(BiometricSelectAcFragment fragment) {
        injectBiometricSelectAcFragment(fragment);
      }

      private BiometricSelectAcFragment injectBiometricSelectAcFragment(BiometricSelectAcFragment instance) {
        BiometricSelectAcFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class HalfLoginSimsFragmentSubcomponentImpl implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private HalfLoginSimsFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, HalfLoginSimsFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(HalfLoginSimsFragment fragment) {
        injectHalfLoginSimsFragment(fragment);
      }

      private HalfLoginSimsFragment injectHalfLoginSimsFragment(HalfLoginSimsFragment instance) {
        HalfLoginSimsFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        HalfLoginSimsFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
        return instance;
      }
    }

    private static final class OnekeyRegisterMainFragmentSubcomponentImpl implements BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OnekeyRegisterMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, OnekeyRegisterMainFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object fragment) {
        injectOnekeyRegisterMainFragment((OnekeyRegisterMainFragment) fragment);
      }

      private OnekeyRegisterMainFragment injectOnekeyRegisterMainFragment(OnekeyRegisterMainFragment instance) {
        OnekeyRegisterMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }
    }

    private static final class OnekeyRegisterTipFragmentSubcomponentImpl implements BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OnekeyRegisterTipFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, OnekeyRegisterTipFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object fragment) {
        injectOnekeyRegisterTipFragment((OnekeyRegisterTipFragment) fragment);
      }

      private OnekeyRegisterTipFragment injectOnekeyRegisterTipFragment(OnekeyRegisterTipFragment instance) {
        OnekeyRegisterTipFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        OnekeyRegisterTipFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    private static final class SelectDateFragmentSubcomponentImpl implements BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SelectDateFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, SelectDateFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object fragment) {
      }
    }

    private static final class SelectSimInfoDialogFragmentSubcomponentImpl implements BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private SelectSimInfoDialogFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, SelectSimInfoDialogFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object fragment) {
        injectSelectSimInfoDialogFragment((SelectSimInfoDialogFragment) fragment);
      }

      private SelectSimInfoDialogFragment injectSelectSimInfoDialogFragment(SelectSimInfoDialogFragment instance) {
        SelectSimInfoDialogFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        SelectSimInfoDialogFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
        SelectSimInfoDialogFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }

    private static final class ShowGotoLoginFragmentSubcomponentImpl implements BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ShowGotoLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, ShowGotoLoginFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object fragment) {
      }
    }

    private static final class ShowGotoRegisterFragmentSubcomponentImpl implements BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;

      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private ShowGotoRegisterFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
          AccountCoreComponentImpl accountCoreComponentImpl, ShowGotoRegisterFragment fragment) {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;
      }

      @Override
      public void inject(Object fragment) {
        injectShowGotoRegisterFragment((ShowGotoRegisterFragment) fragment);
      }

      private ShowGotoRegisterFragment injectShowGotoRegisterFragment(ShowGotoRegisterFragment instance) {
        ShowGotoRegisterFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        ShowGotoRegisterFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }
    }
}
