/*
 * Backs the login-security screen by wrapping account-provider calls and repository requests for
 * biometric binding, trusted-device codes, verification config and screen-password checks, and
 * handing results back as LiveData of Resource. The account provider is looked up once in the
 * constructor from the component service. The URL pipeline, checkScreenPass, createEncryptInfo and
 * the bind save/remove calls then use it, while the repository-backed methods return the
 * repository's LiveData as is. Provider results arrive as JSON strings, and the two static mappers
 * turn their success, error, loading and cancel states into typed Resources on a fresh LiveData.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.repository.LoginSecurityRepository;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.data.request.BiometricBean;
import com.platform.usercenter.data.request.BiometricBindingBean;
import com.platform.usercenter.data.request.BiometricUpdateBean;
import com.platform.usercenter.data.request.BiometricVerifySDKBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCall;
import com.platform.usercenter.tools.log.UCLogUtil;

public class LoginSecurityViewModel extends ViewModel {
    /**
     * Source for the binding, biometric info, trusted-device code, verify info and update
     * requests; it is supplied by whoever constructs this view model.
     */
    private final LoginSecurityRepository biometricRepository;
    public final SingleLiveEvent<Object> singleEvent;
    public boolean screenPassFlag;
    /**
     * Set in the constructor; if the component lookup throws, it stays null and the exception is
     * only logged.
     */
    private IAccountProvider accountProvider;

    /**
     * Writing a URL here drives urlResult; nothing is fetched until a value is set.
     */
    public MutableLiveData<String> urlInput = new MutableLiveData<>();

    /**
     * Two chained switchMaps: each new urlInput value starts accountProvider.getUrl, and each
     * Resource that call emits is replaced by a new LiveData from toGetUrlResult, so observers see
     * the parsed GetUrlResultBean for the latest URL. The lambda reads accountProvider when a
     * value arrives, not when the field is initialised, so it can use the field the constructor
     * sets afterwards.
     */
    public LiveData<Resource<GetUrlResultBean>> urlResult = Transformations.switchMap(
            Transformations.switchMap(urlInput, url -> accountProvider.getUrl(url)),
            LoginSecurityViewModel::toGetUrlResult
    );
    public MutableLiveData<ProgressBean> progress = new MutableLiveData<>();

    public LoginSecurityViewModel(LoginSecurityRepository biometricRepository) {
        singleEvent = new SingleLiveEvent<>();
        this.biometricRepository = biometricRepository;
        try {
            // Looked up through the component service rather than passed in; ComponentException is
            // caught so construction still completes.
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * Converts a provider Resource whose data is a JSON string into a Resource of
     * CheckBindScreenPassBean. Success parses the string, error keeps code and message but drops
     * the data, and loading and cancel carry null data. A status matching none of the four leaves
     * the returned LiveData without a value. postValue is used, so the value is delivered on the
     * main thread after this method returns.
     */
    private static LiveData toCheckBindResult(Resource input) {
        final MutableLiveData result = new MutableLiveData();
        if (Resource.isSuccessed(input.status)) {
            CheckBindScreenPassBean checkBindScreenPassBean = JsonUtils.stringToClass((String) input.data, CheckBindScreenPassBean.class);
            result.postValue(Resource.success(checkBindScreenPassBean));
        } else if (Resource.isError(input.status)) {
            result.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            result.postValue(Resource.loading(null));
        } else if (Resource.isCanceled(input.status)) {
            result.postValue(Resource.cancel(null));
        }
        return result;
    }

    /**
     * Same status mapping as toCheckBindResult, but success data is parsed into GetUrlResultBean
     * for urlResult.
     */
    private static LiveData toGetUrlResult(Resource input) {
        final MutableLiveData result = new MutableLiveData();
        if (Resource.isSuccessed(input.status)) {
            GetUrlResultBean getUrlResultBean = JsonUtils.stringToClass((String) input.data, GetUrlResultBean.class);
            result.postValue(Resource.success(getUrlResultBean));
        } else if (Resource.isError(input.status)) {
            result.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            result.postValue(Resource.loading(null));
        } else if (Resource.isCanceled(input.status)) {
            result.postValue(Resource.cancel(null));
        }
        return result;
    }

    public LiveData<Resource<CheckBindScreenPassBean>> checkScreenPass(String token) {
        // Each call builds a fresh needScreen request and mapping chain, with parsing done by
        // toCheckBindResult.
        return Transformations.switchMap(accountProvider.needScreen(token), LoginSecurityViewModel::toCheckBindResult);
    }

    public String[] createEncryptInfo(byte[] challengeByte, String token) {
        // Passes the challenge bytes and token to the account provider and returns the provider's
        // array directly.
        return accountProvider.createEncryptInfo(challengeByte, token);
    }

    /**
     * 获取绑定信息
     */
    public LiveData<Resource<BiometricBindingBean.Response>> getBiometricBinding(String deviceType) {
        return biometricRepository.getBiometricBinding(deviceType);
    }

    /**
     * 获取生物特征信息
     */
    public LiveData<Resource<BiometricBean.Response>> getBiometricInfo(boolean isEncrypt, boolean isNeedInit) {
        return biometricRepository.getBiometricInfo(isEncrypt, isNeedInit);
    }

    public LiveData<Resource<TrustedDeviceCode>> getTrustedDeviceCode() {
        return biometricRepository.getTrustedDeviceCode();
    }

    /**
     * Returns nothing, so callers get no completion or error signal from this method.
     */
    public void removeBiometricBind(String type, String userId) {
        accountProvider.deleteBiometricBind(type, userId);
    }

    public LiveData<Resource<VerifySDKBean.Response>> getAuthenticationConfigList() {
        // Served by the verify SDK's static call rather than by the repository.
        return VerifyCall.getVerifyConfig();
    }

    public LiveData<Resource<BiometricVerifySDKBean.Response>> getVerifyInfo() {
        return biometricRepository.getVerifyInfo();
    }

    /**
     * Like removeBiometricBind, this returns nothing; the challenge bytes, token and user id go
     * straight to the provider.
     */
    public void saveBiometricBind(String type, byte[] challengeByte, String token, String userId) {
        accountProvider.saveBiometricBind(type, challengeByte, token, userId);
    }

    public LiveData<Resource<BiometricUpdateBean.Response>> updateBiometric(String traceId, String responseCode, String signedAssertion, String keyId, String userId, String code) {
        // All six values are forwarded to the repository in the same order.
        return biometricRepository.updateBiometric(traceId, responseCode, signedAssertion, keyId, userId, code);
    }

}
