/*
 * Shared state for the third-party account screens, plus delegation of the unbind,
 * set-password-and-login and voice-code country lookups to ThirdAccountRepository. Most values sit
 * in MutableLiveData fields; the plain getters read their current value and return null until
 * something is set. The setters for the bind list and the two error holders skip values equal to
 * the current one, so observers are not notified twice for the same data. loginSuccess returns the
 * login result to the calling activity and finishes it. The nested Factory is the only way to
 * build this class, and it also builds ThirdLoginViewModel.
 */
package com.platform.usercenter.third.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountBindInfo;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.repository.ThirdAccountRepository;
import com.platform.usercenter.third.repository.ThirdLoginRepository;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThirdAccountViewModel extends ViewModel {
    /**
     * Every field is created in the constructor, so getValue never hits a null holder, but the
     * values stay null until set.
     */
    private MutableLiveData<ThirdAccountInfo > accountData;
    private MutableLiveData<String> countryData;
    private MutableLiveData<String> birthdayData;
    private MutableLiveData<LoginResult> loginResultData;
    private MutableLiveData<ErrorData> bindLoginErrorData;
    private MutableLiveData<BindMobileAndLoginBean.ErrorData> bindMobileLoginError;
    private MutableLiveData<List<ThirdAccountBindInfo>> bindInfoList;

    /**
     * Public and never written in this class; the screens sharing this view model post progress
     * through it.
     */
    public MutableLiveData<ProgressBean> mProgressLiveData;
    public boolean halfLogin = false;// 是否半屏登录
    /**
     * Only assigned by saveProcessToken, and only with a non-empty token.
     */
    public String mProcessToken;
    private ThirdAccountRepository repository;
    private AuthorizedBean authorizedBean;
    private MutableLiveData<String> mUpgradeVerifyData;
    public boolean isFromFullscreen; // 是否为全面屏新流程
    /**
     * Plain field rather than LiveData, so setting it notifies no one; readers must call
     * getIdentityInfo after it has been set.
     */
    private CheckValidateCodeAndUserstatusBean.ErrorData identityInfo;

    /**
     * Private, so only the nested Factory can create an instance.
     */
    private ThirdAccountViewModel(ThirdAccountRepository repository) {
        accountData = new MutableLiveData<>();
        countryData = new MutableLiveData<>();
        birthdayData = new MutableLiveData<>();
        loginResultData = new MutableLiveData<>();
        bindLoginErrorData = new MutableLiveData<>();
        bindMobileLoginError = new MutableLiveData<>();
        bindInfoList = new MutableLiveData<>();
        mProgressLiveData = new MutableLiveData<>();
        mUpgradeVerifyData = new MutableLiveData<>();
        this.repository = repository;
    }

    public ThirdAccountInfo getAccountInfo() {
        return accountData.getValue();
    }

    public AuthorizedBean getAuthorizedBean() {
        return authorizedBean;
    }

    public MutableLiveData<List<ThirdAccountBindInfo>> getBindInfoList() {
        return bindInfoList;
    }

    public MutableLiveData<BindMobileAndLoginBean.ErrorData> getBindMobileLoginError() {
        return bindMobileLoginError;
    }

    public String getBirthday() {
        return birthdayData.getValue();
    }

    public MutableLiveData<ErrorData> getBindLoginError() {
        return bindLoginErrorData;
    }
    public String getCountryCode() {
        return countryData.getValue();
    }

    public CheckValidateCodeAndUserstatusBean.ErrorData getIdentityInfo() {
        return identityInfo;
    }

    public LoginResult getLoginResult() {
        return loginResultData.getValue();
    }

    public String getUpgradeVerifyData() {
        return mUpgradeVerifyData.getValue();
    }

    public LiveData<Resource<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode() {
        return repository.getVoiceCodeCountryCode();
    }

    /**
     * The caller reads the login result as JSON under the "loginResult" extra.
     */
    public void loginSuccess(Activity activity, LoginResult loginResult) {
        // Uses the success result code defined in ThirdLoginViewModel (10000) so the caller can
        // tell success from cancel (10001).
        Intent okIntent = new Intent();
        okIntent.putExtra("loginResult", JsonUtils.toJson(loginResult));
        activity.setResult(ThirdLoginViewModel.THIRD_RESULT_CODE_SUCCESS, okIntent);
        activity.finish();
    }

    /**
     * Same as the overload above but serializes whatever setLoginResult stored last.
     */
    public void loginSuccess(Activity activity) {
        Intent okIntent = new Intent();
        okIntent.putExtra("loginResult", JsonUtils.toJson(getLoginResult()));
        activity.setResult(ThirdLoginViewModel.THIRD_RESULT_CODE_SUCCESS, okIntent);
        activity.finish();
    }

    public void saveProcessToken(String token) {
        // Null or empty tokens are ignored, leaving both the field and the stored "processToken"
        // preference at their previous values; ThirdLoginViewModel.clearProcessToken blanks the
        // same key.
        if (!TextUtils.isEmpty(token)) {
            mProcessToken = token;
            SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", token);
        }
    }


    /**
     * MutableLiveData.setValue must be called on the main thread, which applies to every setter
     * here backed by LiveData.
     */
    public void setAccountInfo(ThirdAccountInfo accountInfo) {
        accountData.setValue(accountInfo);
    }

    public void setAuthorizeBean(AuthorizedBean authorizedBean) {
        this.authorizedBean = authorizedBean;
    }

    public void setBindInfoList(List<ThirdAccountBindInfo> data) {
        // Objects.equals treats two nulls as equal and compares lists element by element, so
        // passing a new list with the same items does not notify observers.
        if (Objects.equals(data, this.bindInfoList.getValue())) {
            return;
        }
        this.bindInfoList.setValue(data);

    }

    public void setBindLoginError(ErrorData error) {
        // Setting the same error twice reaches observers only once; a different error object that
        // is equal to the current one is also ignored.
        if (Objects.equals(error, this.bindLoginErrorData.getValue())) {
            return;
        }
        this.bindLoginErrorData.setValue(error);
    }

    public void setMobileBindLoginError(BindMobileAndLoginBean.ErrorData error) {
        if (Objects.equals(error, this.bindMobileLoginError.getValue())){
            return;
        }
        this.bindMobileLoginError.setValue(error);
    }

    public void setBirthday(String birthday) {
        birthdayData.setValue(birthday);
    }

    public void setCountry(String country) {
        countryData.setValue(country);
    }

    public void setIdentityInfo(CheckValidateCodeAndUserstatusBean.ErrorData identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setLoginResult(LoginResult loginResult) {
        loginResultData.setValue(loginResult);
    }

    public void setUpgradeVerifyData(String upgradeVerifyData) {
        mUpgradeVerifyData.setValue(upgradeVerifyData);
    }

    public LiveData<Resource<CoreResponseAndError<String, String>>> unbind(AccountListUnBindParam accountListUnBindParam) {
        return repository.unbind(accountListUnBindParam);
    }

    /**
     * Takes both repositories from their getInstance accessors once, when the factory is
     * constructed.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final ThirdAccountRepository mRepository;
        private final ThirdLoginRepository mLoginRepository;

        public Factory() {
            mRepository = ThirdAccountRepository.getInstance();
            mLoginRepository = ThirdLoginRepository.getInstance();
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also matches superclasses, so requesting ViewModel.class itself
            // takes this first branch and yields a ThirdAccountViewModel.
            if (modelClass.isAssignableFrom(ThirdAccountViewModel.class)) {
                // noinspection unchecked
                return (T) new ThirdAccountViewModel(mRepository);
            }
            // Works because the ThirdLoginViewModel constructor is package-private and this class
            // shares its package.
            if (modelClass.isAssignableFrom(ThirdLoginViewModel.class)) {
                // noinspection unchecked
                return (T) new ThirdLoginViewModel(mLoginRepository);
            }
            // Any other requested class fails here with a NullPointerException carrying this
            // message.
            throw new NullPointerException("please set viewModel to Factory from thirdLoginModule");
        }

    }

    public LiveData<Resource<SetPwdAndLoginResponse>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return repository.setPwdAndLogin(param);
    }

}
