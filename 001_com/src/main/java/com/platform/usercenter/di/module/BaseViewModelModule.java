/*
 * Binds AccountViewModelFactory as the ViewModelProvider.Factory and declares one binding per
 * ViewModel class. Each binding is tagged with a @ViewModelKey that names the same class as its
 * parameter, and its value is returned widened to ViewModel. The sixteen keyed methods each pair a
 * class with the instance to supply for it. Adding a ViewModel means adding one method here whose
 * key and parameter type match.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.viewmodel.AccountViewModelFactory;
import com.platform.usercenter.viewmodel.BiometricViewModel;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.QRCodeSessionViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

public abstract class BaseViewModelModule {

    /**
     * Anyone asking for ViewModelProvider.Factory receives the AccountViewModelFactory passed in;
     * no other method here returns that type.
     */
    abstract ViewModelProvider.Factory buildViewModelFactory(AccountViewModelFactory factory);

    /**
     * The key names the class a caller asks for. It must match the parameter type, or requests for
     * that class would receive a different ViewModel.
     */
    @ViewModelKey(SessionViewModel.class)
    abstract ViewModel provideSessionViewModel(SessionViewModel viewModel);

    @ViewModelKey(ConfigViewModel.class)
    abstract ViewModel provideConfigViewModel(ConfigViewModel viewModel);

    @ViewModelKey(LoginViewModel.class)
    abstract ViewModel provideLoginViewModel(LoginViewModel viewModel);

    @ViewModelKey(RegisterViewModel.class)
    abstract ViewModel provideRegisterViewModel(RegisterViewModel viewModel);

    @ViewModelKey(VerifyViewModel.class)
    abstract ViewModel provideVerifyViewModel(VerifyViewModel viewModel);

    @ViewModelKey(BiometricViewModel.class)
    abstract ViewModel provideBiometricViewModel(BiometricViewModel viewModel);

    @ViewModelKey(ThirdAccountViewModel.class)
    abstract ViewModel provideThirdAccountViewModel(ThirdAccountViewModel viewModel);

    @ViewModelKey(OneKeyViewModel.class)
    abstract ViewModel provideOneKeyViewModel(OneKeyViewModel viewModel);

    @ViewModelKey(GugeSmartLockViewModel.class)
    abstract ViewModel provideGugeSmartLockViewModel(GugeSmartLockViewModel viewModel);

    @ViewModelKey(UpgradeViewModel.class)
    abstract ViewModel provideUpgradeViewModel(UpgradeViewModel viewModel);

    @ViewModelKey(GetUrlViewModel.class)
    abstract ViewModel provideGetUrlViewModel(GetUrlViewModel viewModel);

    @ViewModelKey(QRCodeSessionViewModel.class)
    abstract ViewModel provideQRCodeSessionViewModel(QRCodeSessionViewModel viewModel);

    @ViewModelKey(GetOtpTypeViewModel.class)
    abstract ViewModel provideGetOtpTypeViewModel(GetOtpTypeViewModel viewModel);

    /**
     * The key, NeedScreenPassViewModel, identifies this binding, not the method name, so the
     * differing name does not change which ViewModel is supplied.
     */
    @ViewModelKey(NeedScreenPassViewModel.class)
    abstract ViewModel provideUserCheckBindScreenPassModel(NeedScreenPassViewModel viewModel);

    @ViewModelKey(ComponentConfigViewModel.class)
    abstract ViewModel provideComponentConfigViewModel(ComponentConfigViewModel viewModel);

    /**
     * The return type stays ViewModel for every entry, so all bindings share one value type.
     */
    @ViewModelKey(CloudFindPhoneViewModel.class)
    abstract ViewModel provideCloudFindPhoneViewModel(CloudFindPhoneViewModel viewModel);
}
