/*
 * Holds state shared by the third-party login fragments of one activity and forwards their account
 * requests to AccountRepository. Fragments obtain one instance per activity through Factory and
 * pass values through its MutableLiveData fields: one screen sets user info, a process token or
 * error data, and a later one reads or observes it. The request methods return the repository's
 * LiveData unchanged, so callers observe them to get results. finishWithResult and
 * finishWithLoginResult end the flow by returning a JSON login result to the launching activity.
 * The constructor is private, so instances are made inside this class, by Factory, which also
 * builds ThirdLoginViewModel.
 */
package com.platform.usercenter.tripartite.login.account.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.tripartite.login.repository.LoginRepository;
import com.platform.usercenter.tripartite.login.account.helper.ResourceTextHelper;
import com.platform.usercenter.tripartite.login.account.bean.model.AccountBean;
import com.platform.usercenter.tripartite.login.account.bean.model.AccountInfo;
import com.platform.usercenter.tripartite.login.account.bean.request.AccountListUnBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckCodeBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckLoginCodeParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckRegisterCodeParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckRegisterParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeRegisterParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.BindMobileLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.BindResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckLoginCodeResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckPwdResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdResponse;
import com.platform.usercenter.tripartite.login.account.repository.AccountRepository;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.tripartite.login.stragety.bean.AuthorizedBean;
import com.platform.usercenter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ThirdAccountViewModel extends ViewModel {
    /**
     * These fields are written with setValue, which LiveData permits only on the main thread, so
     * the setters here must be called from it.
     */
    private MutableLiveData<AccountInfo> userInfo = new MutableLiveData<>();
    private AccountRepository repository;
    private MutableLiveData<String> stringLiveData = new MutableLiveData<>();
    private MutableLiveData<String> stringLiveData2 = new MutableLiveData<>();
    private MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    private MutableLiveData<ErrorData> errorData = new MutableLiveData<>();
    private MutableLiveData<BindMobileLoginResponse.ErrorData> bindMobileErrorData = new MutableLiveData<>();
    private MutableLiveData<List<AccountBean>> accountList = new MutableLiveData<>();
    private MutableLiveData<String> processToken = new MutableLiveData<>();
    private MutableLiveData<Boolean> flag = new MutableLiveData<>();
    /**
     * Public, so callers read and write it directly rather than through accessors.
     */
    public MutableLiveData<ResourceTextHelper> resourceTextHelper = new MutableLiveData<>();
    /**
     * authorizedBean and checkLoginCodeError are plain fields, not LiveData, so changing them
     * notifies no observer.
     */
    private AuthorizedBean authorizedBean;

    private CheckLoginCodeResponse.ErrorData checkLoginCodeError;

    public String getProcessToken() {
        // Returns the in-memory token, separate from the copy saveProcessToken writes to shared
        // preferences; null until setProcessToken runs.
        return processToken.getValue();
    }

    public void setProcessToken(String token) {
        processToken.setValue(token);
    }

    public boolean getFlag() {
        // getValue is null until setFlag runs, so an unset flag reads as false instead of failing
        // on unboxing.
        return (flag.getValue() != null && flag.getValue());
    }

    public void setFlag(boolean flag) {
        this.flag.setValue(flag);
    }

    public void setUserInfo(AccountInfo accountInfo) {
        this.userInfo.setValue(accountInfo);
    }

    public AccountInfo getUserInfo() {
        return userInfo.getValue();
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult.setValue(loginResult);
    }

    public LoginResult getLoginResult() {
        return loginResult.getValue();
    }

    public CheckLoginCodeResponse.ErrorData getCheckLoginCodeError() {
        return checkLoginCodeError;
    }

    public void setCheckLoginCodeError(CheckLoginCodeResponse.ErrorData errorData) {
        this.checkLoginCodeError = errorData;
    }

    public MutableLiveData<BindMobileLoginResponse.ErrorData> getBindMobileError() {
        return bindMobileErrorData;
    }

    public void setBindMobileErrorData(BindMobileLoginResponse.ErrorData error) {
        // Equal values are skipped so observers are not notified again for the same error;
        // Objects.equals also makes a null argument a no-op while nothing is stored.
        if (Objects.equals(error, bindMobileErrorData.getValue())) {
            return;
        } else {
            bindMobileErrorData.setValue(error);
        }
    }

    public MutableLiveData<ErrorData> getErrorData() {
        return errorData;
    }

    public void setBindMobileError(ErrorData data) {
        // Writes to errorData, the LiveData returned by getErrorData, not to bindMobileErrorData;
        // the same equality check stops repeat notifications.
        if (Objects.equals(data, errorData.getValue())) {
            return;
        } else {
            errorData.setValue(data);
        }
    }

    public MutableLiveData<List<AccountBean>> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountBean> accountList) {
        // Uses List.equals, so a new list with equal elements in the same order is not stored and
        // observers are not called.
        if (Objects.equals(accountList, this.accountList.getValue())) {
            return;
        } else {
            this.accountList.setValue(accountList);
        }
    }

    /**
     * 保存非空的processToken
     */
    public void saveProcessToken(String processToken) {
        // Null or empty tokens leave the stored "processToken" preference unchanged;
        // ThirdLoginViewModel.clearProcessTokens is what blanks it.
        if (!TextUtils.isEmpty(processToken)) {
            SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", processToken);
        }
    }

    /**
     * 结束当前界面发放登陆信息
     */
    public void finishWithResult(@NonNull Activity activity, LoginResult data) {
        Intent intent = new Intent();
        // The login result is serialized to JSON under the "loginResult" extra and returned with
        // result code 10000 just before the activity finishes.
        intent.putExtra("loginResult", com.platform.usercenter.utils.JsonUtils.toJson(data));
        activity.setResult(10000, intent);
        activity.finish();
    }

    /**
     * 结束当前界面发放登陆信息
     */
    public void finishWithLoginResult(@NonNull Activity activity) {
        Intent intent = new Intent();
        // Same result as finishWithResult, but built from the LoginResult stored by setLoginResult
        // instead of a passed-in value.
        intent.putExtra("loginResult", JsonUtils.toJson(loginResult.getValue()));
        activity.setResult(10000, intent);
        activity.finish();
    }


    private ThirdAccountViewModel(AccountRepository repository) {
        // The repository comes from Factory, which passes the AccountRepository instance it got
        // from getInstance.
        this.repository = repository;
    }

    public void setAuthorizedBean(AuthorizedBean authorizedBean) {
        this.authorizedBean = authorizedBean;
    }

    public AuthorizedBean getAuthorizedBean() {
        return authorizedBean;
    }

    /**
     * 检测账户
     */
    public LiveData<Resource<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> checkRegister(CheckRegisterParam checkRegisterParam) {
        // Like every request method below, this returns the repository's LiveData as is; nothing
        // is cached here, so each call goes to the repository again.
        return repository.checkRegister(checkRegisterParam);
    }


    /**
     * 注册发送验证码
     */
    public LiveData<Resource<CoreResponse<SendCodeResponse.Data>>> sendRegisterCode(SendCodeRegisterParam sendCodeRegisterParam) {
        return repository.sendRegisterCode(sendCodeRegisterParam);
    }


    /**
     * 检测注册验证码
     */
    public LiveData<Resource<CoreResponse<CheckRegisterCodeData>>> checkRegisterCode(CheckRegisterCodeParam checkRegisterCodeParam) {
        return repository.checkRegisterCode(checkRegisterCodeParam);
    }


    public LiveData<Resource<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindLogin(BindLoginParam bindLoginParam) {
        // Called by ThirdSetPassFragment once the password is set; its ErrorData error type is
        // what that fragment hands to setBindMobileError.
        return repository.bindLogin(bindLoginParam);
    }


    public LiveData<Resource<CoreResponseAndError<CheckLoginResponse.Data, CheckLoginResponse.ErrorData>>> checkLogin(CheckLoginParam param) {
        return repository.checkLogin(param);
    }

    /**
     * 设置密码
     */
    public LiveData<Resource<CoreResponse<SetPwdResponse.Data>>> setPassword(SetPwdParam param) {
        return repository.setPassword(param);
    }

    /**
     * 检测密码
     */
    public LiveData<Resource<CoreResponse<CheckPwdResponse.Data>>> checkPassword(CheckPwdParam param) {
        return repository.checkPassword(param);
    }

    /**
     * 发送登录验证码
     */
    public LiveData<Resource<CoreResponse<SendCodeResponse.Data>>> sendLoginCode(SendCodeLoginParam param) {
        return repository.sendLoginCode(param);
    }

    /**
     * 检测登录验证码
     */
    public LiveData<Resource<CoreResponseAndError<CheckLoginCodeResponse.Data, CheckLoginCodeResponse.ErrorData>>> checkLoginCode(CheckLoginCodeParam param) {
        return repository.checkLoginCode(param);
    }

    /**
     * 设置用户密码/登录
     */
    public LiveData<Resource<SetPwdAndLoginResponse>> setPasswordAndLogin(SetPwdAndLoginParam param) {
        return repository.setPasswordAndLogin(param);
    }

    /**
     * 解绑用户名
     */
    public LiveData<Resource<CoreResponseAndError<String, String>>> unbindAccounts(AccountListUnBindParam unBindParam) {
        return repository.unbindAccounts(unBindParam);
    }

    /**
     * 绑定用户名
     */
    public LiveData<Resource<CoreResponseAndError<AccountBean, BindResponse.ErrorData>>> bindAccount(BindParam bindParam) {
        return repository.bindAccount(bindParam);
    }

    /**
     * 绑定发送验证码
     */
    public LiveData<Resource<CoreResponseAndError<SendCodeResponse.Data, String>>> sendBindCode(SendCodeBindParam sendCodeBindParam) {
        return repository.sendBindCode(sendCodeBindParam);
    }

    /**
     * 绑定检测验证码
     */
    public LiveData<Resource<CoreResponse<CheckRegisterCodeData>>> checkBindCode(CheckCodeBindParam checkCodeBindParam) {
        return repository.checkBindCode(checkCodeBindParam);
    }

    /**
     * 帐号绑定或登录
     */
    public LiveData<Resource<CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData>>> bindAndLogin(BindAndLoginParam bindAndLoginParam) {
        return repository.bindAndLogin(bindAndLoginParam);
    }

    /**
     * 获取用户名接口
     */
    public LiveData<Resource<CoreResponse<ArrayList<String>>>> getAccountNames() {
        return repository.getAccountNames();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        /**
         * Both repositories are fetched through getInstance when the Factory is constructed,
         * before create is ever called.
         */
        private final AccountRepository accountRepository = AccountRepository.getInstance();
        private final LoginRepository loginRepository = LoginRepository.getInstance();

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom matches the requested class against each view model, so the
            // unchecked cast to T succeeds because T is then a supertype of the built class.
            if (modelClass.isAssignableFrom(ThirdAccountViewModel.class)) {
                return (T) new ThirdAccountViewModel(accountRepository);
            } else if (modelClass.isAssignableFrom(ThirdLoginViewModel.class)) {
                return (T) new ThirdLoginViewModel(loginRepository);
            }
            // Any other requested class ends in a NullPointerException with this message rather
            // than a fallback instance.
            throw new NullPointerException("please set viewModel to Factory from thirdLoginModule");
        }
    }

}
