/*
 * The ViewModel behind the third-party login screens; nearly every method passes its arguments
 * unchanged to an IThirdLoginRepository and returns that call's LiveData of Resource. Some state
 * is static: the authorized account bean and AuthorizeConstants.AUTHORIZE_TOKEN are written by
 * thirdLogin and are shared by every instance and by other classes. clearProcessToken blanks the
 * process-token preferences, and initProcessProvider looks up an IProcessProvider through ARouter.
 * The public constants name the flow entry points and the activity request and result codes, which
 * ThirdAccountViewModel.loginSuccess also uses.
 */
package com.platform.usercenter.third.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;
import com.platform.usercenter.third.repository.IThirdLoginRepository;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

@IgnoreTrace
public class ThirdLoginViewModel extends ViewModel {

    /**
     * Static, so it outlives any single view model and is shared by all of them; written by
     * thirdLogin or setAuthorizeBean, or directly since it is public.
     */
    public static AuthorizedBean authorizeBean;
    public static final String THIRD_UPGRADE_LOGIN = "thirdUpgradeLogin";
    public static final String FROM_MUL_CHOOSE_TYPE = "fromMulChooseType";
    public static final String FLOW_MAIN_REGISTER = "ThirdAccountBindFragment"; // 主注册流程
    public static final String FLOW_CHANGE_BIND = "ThirdChangeBindFragment"; // 修改账号流程
    public static final String FLOW_EMAIL_REGISTER = "ThirdCountryRegionFragment"; // 三方登录邮箱注册流程

    /**
     * The request code has the same value as the cancel result code; the two are compared against
     * different values (request code versus result code), so they do not collide.
     */
    public static final int THIRD_LOGIN_REQUEST_CODE = 10001;
    public static final int THIRD_RESULT_CODE_SUCCESS = 10000;
    public static final int THIRD_RESULT_CODE_CANCEL = 10001;
    /**
     * Created at construction; this class only exposes it for screens to post progress.
     */
    public MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();

    private IThirdLoginRepository mRepository;

    /**
     * Package-private; instances come from ThirdAccountViewModel.Factory.
     */
    ThirdLoginViewModel(IThirdLoginRepository accountRepository) {
        this.mRepository = accountRepository;
    }

    public static AuthorizedBean getAuthorizeBean() {
        return authorizeBean;
    }

    /**
     * Writes a static field in AuthorizeConstants, so the token is visible app-wide.
     */
    private static void setAuthToken(String authToken) {
        AuthorizeConstants.AUTHORIZE_TOKEN = authToken;
    }

    public static void setAuthorizeBean(AuthorizedBean authorizeBean) {
        ThirdLoginViewModel.authorizeBean = authorizeBean;
    }

    /**
     * This and the other delegating methods keep no copy of the result; each call returns whatever
     * the repository hands back for it.
     */
    public LiveData<Resource<BindBean.Response>> bind(String token, String userName, String password, String processToken,
                                                      String countryCode) {
        return mRepository.bind(token,userName, password, processToken, countryCode);
    }

    public LiveData<Resource<BindMobileAndLoginBean.Response>> bindAndLogin(boolean isLogin, String countryCode, String mobile, String validteCode) {
        return mRepository.bindAndLogin(isLogin, countryCode, mobile, validteCode);
    }


    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam param) {
        return mRepository.bindLogin(param);
    }

    public LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String mobile, String validateCode) {
        return mRepository.checkAndLogin(mobile, validateCode);
    }

    public LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String countryCode, String mobile, String validateCode) {
        return mRepository.checkBindCode(countryCode, mobile, validateCode);
    }

    public LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String validateCode) {
        return mRepository.checkLoginCode(validateCode);
    }

    public LiveData<Resource<ValidatePasswordBean.Response>> checkPwd(String passwordString) {
        return mRepository.checkPwd(passwordString);
    }

    public LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String countryCode, String username, String password) {
        return mRepository.checkRegister(countryCode, username, password);
    }

    public LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String validateCode) {
        return mRepository.checkRegisterCode(validateCode);
    }

    /**
     * Blanks the three token keys by writing empty strings rather than removing them;
     * "processToken" is the key ThirdAccountViewModel.saveProcessToken writes. The mProcessToken
     * field there is not touched.
     */
    public void clearProcessToken() {
        SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken", "");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "processToken_code", "");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "unstatus_processToken", "");
    }

    public LiveData<Resource<ArrayList<String>>> getVoiceCodeCountryCode() {
        return mRepository.getVoiceCodeCountryCode();
    }

    public IProcessProvider initProcessProvider() {
        // nav to process static provider
        IProcessProvider processProvider = null;
        // Navigating to a provider route returns the provider instance, or null when the route
        // cannot be resolved.
        Postcard postcard = ARouter.getInstance().build("/account/process_static_provider");
        Object object = postcard.navigation();
        // Called after navigation with fixed module, page and caller labels.
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account","Login","ThirdLoginViewModel",false);

        // The instanceof check is false for null and for any other type, so callers get null in
        // those cases and must check for it.
        if (object instanceof IProcessProvider) {
            processProvider = (IProcessProvider) object;
        }
        return processProvider;
    }

    public LiveData<Resource<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String authToken) {
        return mRepository.queryThirdBindInfo(authToken);
    }

    public LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String countyCode, String bindToken, String mobile) {
        return mRepository.sendCodeBind(countyCode, bindToken, mobile);
    }

    public LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginCode(String authToken) {
        return mRepository.sendLoginCode(authToken);
    }

    public LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String authToken) {
        return mRepository.sendRegisterCode(authToken);
    }

    public LiveData<Resource<SetPasswordBean.Response>> setPwd(String password) {
        return mRepository.setPwd(password);
    }

    /**
     * authorizedBean must be non-null; getAccessToken is called on it first.
     */
    public LiveData<Resource<ThirdLoginResp>> thirdLogin(AuthorizedBean authorizedBean, String countryCode, String
            regionCode) {
        // The static token, the static bean and the preference are all updated before the request
        // is built, so they keep the new values even if the login request later fails.
        setAuthToken(authorizedBean.getAccessToken());
        setAuthorizeBean(authorizedBean);
        SPreferenceCommonHelper.setString(BaseApp.mContext,
                AuthorizeConstants.AUTHORIZE_TOKEN, authorizedBean.getAccessToken());
        // Passes the access token, the current authorize type, the account id, an empty string in
        // the fourth position, the birthday, and the caller's country and region codes.
        LoginParam.Request request = new LoginParam.Request(authorizedBean.getAccessToken(), AuthorizeConstants.AUTHORIZE_CURRENT,
                authorizedBean.getId(), "", authorizedBean.getBirthday(), countryCode, regionCode);
        return mRepository.thirdLogin(request);
    }

    public LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String validateCode, String processToken) {
        return mRepository.upgradeLogin(validateCode, processToken);
    }


}
