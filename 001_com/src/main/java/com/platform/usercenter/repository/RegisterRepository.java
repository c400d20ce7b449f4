/*
 * Serves the registration and third-party binding flows: sending and checking verification codes,
 * checking registration status, creating users, setting or skipping a password, and listing the
 * country codes that support voice codes. Each request builds one BaseNetworkBound around a single
 * call on the remote registration data source and returns its LiveData of Resource, and the two
 * short overloads delegate with a null report context. Most calls use a no-token handle, while
 * setPwd and skipSetPwd take their token from the access token held in the local user data source.
 * Calls that return login data write a UserInfo into that local source, and most of them first
 * stamp it with the caller's user name and country code.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandleParse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

import java.util.ArrayList;

/**
 * Register Repository.
 */
public class RegisterRepository implements IRegisterRepository {
    /**
     * Tag for the session trace that is uploaded just before the birthday-registration result is
     * written locally.
     */
    private static final String TRACE_TAG = "Account_Login_RegisterRepository";

    private final RemoteRegisterDataSource mRemote;
    /**
     * Local user store, used both as the source of the access token for the token calls and as the
     * destination of every saved login result.
     */
    private final IUserDataSource mUserDataSource;

    /**
     * Package-private, so instances are created by code in this package, such as the factory.
     */
    RegisterRepository(@Local IUserDataSource userDataSource,
                       @Remote RemoteRegisterDataSource remote) {
        this.mUserDataSource = userDataSource;
        this.mRemote = remote;
    }


    @Override
    public LiveData<Resource<CheckRegisterCodeData>> checkThirdRegisterCode(final String processToken, final String validateCode) {
        return new BaseNetworkBound<CheckRegisterCodeData, CheckRegisterCodeData>(new BaseProtocolNoTokenHandle<CheckRegisterCodeData>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterCodeData>> createCall() {
                // Relays the remote check of a third-party registration code; this handle
                // overrides no save step.
                return mRemote.checkThirdRegisterCode(processToken, validateCode);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(final String processToken, final String smsCode, final String ticketNo) {
        // Verifies an SMS code for phone registration; of the no-token calls that save, it is the
        // only one that stores its login without stamping a user name or country code.
        return new BaseNetworkBound<RegisterVerifyValidateCodeBean.Result, RegisterVerifyValidateCodeBean.Result>(new BaseProtocolNoTokenHandle<RegisterVerifyValidateCodeBean.Result>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<RegisterVerifyValidateCodeBean.Result>> createCall() {
                return mRemote.checkVerifyCode4RegisterSms(processToken, smsCode, ticketNo);
            }

            @Override
            protected void saveCallResult(@NonNull RegisterVerifyValidateCodeBean.Result item) {
                // A verify result may carry no login, so the local store is written only when
                // loginSuccessResp is present; otherwise the result is just passed on.
                if(item.getLoginSuccessResp() != null) {
                    mUserDataSource.insertOrUpdate(item.getLoginSuccessResp());
                }
            }

            @Override
            protected boolean shouldSaveResult() {
                // Opts this request into the save step defined above.
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<ArrayList<String>>> getSupportVoiceCountryCode() {
        return new BaseNetworkBound<ArrayList<String>, ArrayList<String>>(new BaseProtocolNoTokenHandle<ArrayList<String>>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<ArrayList<String>>> createCall() {
                // Takes no arguments: the list of voice-capable country codes comes entirely from
                // the remote source.
                return mRemote.getSupportVoiceCountryCode();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(final String userName, final String countryCode, final String clientType, final String screenType, final String country,
                                                                           final String processToken, final String thirdToken, final String pd,
                                                                           final String birthday, final String envInfo) {

        // The remote request gets the client, screen and country fields, both tokens, pd, birthday
        // and envInfo, but not userName or countryCode, which are applied only to the saved
        // UserInfo. Callers receive the whole FreePwdResponse, while the store receives only its
        // loginResp.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandleParse<FreePwdResponse, UserInfo>() {
            @Override
            protected UserInfo parseCoreResponse(FreePwdResponse content) {
                // The loginResp part becomes the UserInfo that saveCallResult receives.
                return content.loginResp;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                // The name and country code the user entered overwrite whatever the server
                // returned in these two fields before insertOrUpdate runs.
                item.loginUsername = userName;
                item.countryCode = countryCode;
                mUserDataSource.insertOrUpdate(item);
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<FreePwdResponse>> createCall() {
                // The argument order here follows the remote method, not this method's own
                // signature.
                return mRemote.registerAndLoginForBirthday(clientType, screenType, country, processToken, thirdToken, pd,
                        birthday, envInfo);

            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfo>> registerSaveAndCreateUser(final String processToken, final String userName, final String country, final String countryCode, final String birthday, final String password, final boolean newRegistered, final Boolean subscribed, final String envInfo) {
        // userName and countryCode are not sent to the server; they only label the returned
        // UserInfo before it is stored. The created user is both the Resource data and the stored
        // item.
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                item.loginUsername = userName;
                item.countryCode = countryCode;
                mUserDataSource.insertOrUpdate(item);
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                // newRegistered and subscribed go to the server; subscribed is a boxed Boolean and
                // may be null.
                return mRemote.registerSaveAndCreateUser(processToken, country, birthday, password, newRegistered, subscribed, envInfo);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    /**
     * 设置密码，注册并登陆
     */
    @Override
    public LiveData<Resource<UserInfo>> registerSetPasswordAndLogin(final String userName, final String countryCode, final String processToken, final String password, final String country, final String birthday, final Boolean subscribed) {
        // Uses the same save pattern as registerSaveAndCreateUser, but the remote call takes only
        // the process token, password, country, birthday and subscription flag.
        return new BaseNetworkBound<UserInfo, UserInfo>(new BaseProtocolNoTokenHandle<UserInfo>() {
            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                item.loginUsername = userName;
                item.countryCode = countryCode;
                mUserDataSource.insertOrUpdate(item);
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<UserInfo>> createCall() {
                return mRemote.registerSetPasswordAndLogin(processToken, password, country, birthday, subscribed);
            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }

    /**
     * 注册发码接口
     */
    @Override
    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String processToken, String captchaType) {
        // Delegates with a null report context, so both overloads share one request path.
        return sendRegisterVerifyCode(processToken, captchaType, null);
    }

    /**
     * 第三方绑定账号发码接口
     */
    @Override
    public LiveData<Resource<SendCodeResponse.Data>> sendThirdRegisterCode(final String processToken, final String captchaType) {
        return new BaseNetworkBound<SendCodeResponse.Data, SendCodeResponse.Data>(new BaseProtocolNoTokenHandle<SendCodeResponse.Data>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SendCodeResponse.Data>> createCall() {
                // Third-party binding code send; the result is relayed without local storage.
                return mRemote.sendThirdRegisterCode(processToken, captchaType);
            }
        }).asLiveData();
    }


    /**
     * 手机号注册发送验证码
     */
    @Override
    public LiveData<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(final String processToken, final String captchaType) {
        // Sends a phone-registration code with no token and stores nothing.
        return new BaseNetworkBound<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult, RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>(new BaseProtocolNoTokenHandle<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> createCall() {
                return mRemote.sendVerifyCode4RegisterSms(processToken, captchaType);
            }
        }).asLiveData();

    }

    @Override
    public LiveData<Resource<Boolean>> setPwd(final String pwd) {
        // Token variant: createCall receives a token, and getSecondaryToken names the access token
        // from the local user store as the handle's token source.
        return new BaseNetworkBound<Boolean, Boolean>(new BaseProtocolTokenHandle<Boolean>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String token) {
                return mRemote.setPwd(token, pwd);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                // queryAccessToken returns a holder, and its LiveData form is what this handle
                // takes as the token source.
                return mUserDataSource.queryAccessToken().getLiveData();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<Boolean>> skipSetPwd() {
        // Same token handling as setPwd, but no password is sent.
        return new BaseNetworkBound<Boolean, Boolean>(new BaseProtocolTokenHandle<Boolean>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<Boolean>> createCall(String token) {
                return mRemote.skipSetPwd(token);
            }

            @Override
            protected LiveData<String> getSecondaryToken() {
                return mUserDataSource.queryAccessToken().getLiveData();
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterResponse.Data>> thirdCheckRegister(final String processToken,
                                                                             final String mobile,
                                                                             final String phoneCountryCode,
                                                                             final String captchaCode,
                                                                             final String oneKeyProcessToken) {
        // Relays all five arguments unchanged, including the one-key process token, and stores
        // nothing.
        return new BaseNetworkBound<CheckRegisterResponse.Data, CheckRegisterResponse.Data>(new BaseProtocolNoTokenHandle<CheckRegisterResponse.Data>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterResponse.Data>> createCall() {
                return mRemote.thirdCheckRegister(processToken, mobile, phoneCountryCode, captchaCode, oneKeyProcessToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String processToken) {
        return new BaseNetworkBound<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult, RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>(new BaseProtocolNoTokenHandle<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> createCall() {
                // Fetches unbind-account information for the process token; nothing is stored.
                return mRemote.unbindAccount(processToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>
    verifyRegisterVerifyCode(String processToken, String validateCode) {
        // Delegates with a null report context to the three-argument overload.
        return verifyRegisterVerifyCode(processToken, validateCode, null);
    }

    @Override
    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String processToken, String captchaType, ReportSessionContext statContext) {
        // statContext is only forwarded to the remote call, and the two-argument overload passes
        // null for it.
        return new BaseNetworkBound<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult, SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>(new BaseProtocolNoTokenHandle<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> createCall() {
                return mRemote.sendRegisterVerifyCode(processToken, captchaType, statContext);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String processToken, String validateCode, ReportSessionContext statContext) {
        // As in sendRegisterVerifyCode, the report context is only passed through and nothing is
        // stored.
        return new BaseNetworkBound<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult, VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>(new BaseProtocolNoTokenHandle<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>() {

            @NonNull
            @Override
            protected LiveData<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> createCall() {
                return mRemote.verifyRegisterVerifyCode(processToken, validateCode, statContext);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(final String userName, final String countryCode, final String clientType, final String screenType, final String country, final String processToken, final boolean newRegister, final String pd, final String birthday, final Boolean subscribed, final String envInfo, final ReportSessionContext statContext) {
        // Differs from the other overload by sending newRegister, subscribed and statContext
        // instead of thirdToken, and by reporting the local insert to the session trace.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandleParse<FreePwdResponse, UserInfo>() {
            @Override
            protected UserInfo parseCoreResponse(FreePwdResponse content) {
                return content.loginResp;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                item.loginUsername = userName;
                item.countryCode = countryCode;
                // The trace event is uploaded before the insert, so it marks the attempt to write
                // the UserInfo table rather than its outcome.
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "UserInfo"), statContext);
                mUserDataSource.insertOrUpdate(item);
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<FreePwdResponse>> createCall() {
                // statContext is sent with the remote request as well as used for the trace above.
                return mRemote.registerAndLoginForBirthday(clientType, screenType, country, processToken, newRegister, pd,
                        birthday, subscribed, envInfo, statContext);

            }

            @Override
            protected boolean shouldSaveResult() {
                return true;
            }
        }).asLiveData();
    }
}
