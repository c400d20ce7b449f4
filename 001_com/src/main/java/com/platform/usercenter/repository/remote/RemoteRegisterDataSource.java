/*
 * Wraps each registration, verification-code and password endpoint of RegisterApi as a LiveData of
 * CoreResponse. Every public method builds an anonymous BaseApiResponse whose createCall packs the
 * arguments into a request object and picks the matching RegisterApi call, then returns that
 * helper's asLiveData result. Several registration calls serialize their request to JSON inside an
 * IdAuthReq tagged with a flow label. Methods that accept a ReportSessionContext upload a trace
 * and send the session headers only when the session is non-null. Three methods use
 * BaseApiResponseAndErrorData and override parseCoreResponse so that server error details travel
 * inside the returned data object.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.configcenter.data.param.BaseParam;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckCodeBindParam;
import com.platform.usercenter.data.request.CheckRegisterParam;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.NormalBirthdayRegisterAndLogin;
import com.platform.usercenter.data.request.OneKeyRegisterAndLogin;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSaveAndCreateUserBean;
import com.platform.usercenter.data.request.RegisterSendValidateCodeBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendCodeRegisterParam;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SetPwd;
import com.platform.usercenter.data.request.SkipSetPwd;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.json.JsonUtil;

import java.util.ArrayList;

/**
 * Holds no state besides the injected RegisterApi, so each returned LiveData is built
 * independently of the others and one instance can serve any number of calls.
 */
public class RemoteRegisterDataSource {
    /**
     * Tag handed to AllVerificationCodeLoginTrace when building the trace events uploaded by the
     * session-aware calls.
     */
    private static final String TRACE_TAG = "RemoteRegisterDataSource";

    private final RegisterApi mApi;

    public RemoteRegisterDataSource(RegisterApi api) {
        mApi = api;
    }

    /**
     * Requests the list of strings returned by getSupportVoiceCountryCode, sending a default
     * BaseParam with no caller input.
     */
    public LiveData<CoreResponse<ArrayList<String>>> getSupportVoiceCountryCode() {
        return new BaseApiResponse<ArrayList<String>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> createCall() {
                return mApi.getSupportVoiceCountryCode(new BaseParam());
            }
        }.asLiveData();
    }

    //注册
    public LiveData<CoreResponse<FreePwdResponse>> registerAndLoginForBirthday(String clientType, String screenType,
                                                                               String country, String processToken, boolean newRegistered, String pd, String birthday ,Boolean subscribed,String envInfo, ReportSessionContext sessionContext) {
        // Registration with a birthday: the request fields are serialized to JSON by JsonUtil and
        // wrapped in an IdAuthReq labelled COMMON_REGISTER_AUTH, which is sent to idAuth.
        return new BaseApiResponse<FreePwdResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> createCall() {
                NormalBirthdayRegisterAndLogin.Request request = new NormalBirthdayRegisterAndLogin.Request(clientType, screenType, country, processToken, newRegistered, pd, birthday,subscribed,envInfo);
                IdAuthReq req = new IdAuthReq("COMMON_REGISTER_AUTH", JsonUtil.toJson(request));
                // With a session, a trace is uploaded first and the idAuth overload that takes the
                // event header, business id, version and app key is used; with a null session the
                // plain idAuth is called and nothing is traced.
                if (sessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.registerAndLoginForPdRequest(TRACE_TAG),sessionContext);
                    return mApi.idAuth(sessionContext.getEventContextHeaderJson(), sessionContext.getBusinessId(), sessionContext.getBusinessVersion(), sessionContext.getBizAppKee(), req);
                }
                return mApi.idAuth(req);
            }
        }.asLiveData();
    }

    //一键注册并登录
    public LiveData<CoreResponse<FreePwdResponse>> registerAndLoginForBirthday(String clientType, String screenType,
                                                               String country, String processToken, String thirdToken, String pd, String birthday,String envInfo) {
        // Overload for the one-key flow: it takes a thirdToken instead of newRegistered,
        // subscribed and a session, labels the IdAuthReq ONE_KEY_REGISTER_AUTH, and never sends
        // session headers or uploads a trace.
        return new BaseApiResponse<FreePwdResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> createCall() {
                OneKeyRegisterAndLogin.Request request = new OneKeyRegisterAndLogin.Request(clientType, screenType, country, processToken,thirdToken, pd, birthday,envInfo);
                IdAuthReq req = new IdAuthReq("ONE_KEY_REGISTER_AUTH", JsonUtil.toJson(request));
                return mApi.idAuth(req);
            }
        }.asLiveData();
    }

    /**
     * 保存基础信息并创建用户
     */
    public LiveData<CoreResponse<UserInfo>> registerSaveAndCreateUser(String processToken,
                                                                      String country, String birthday, String password, boolean newRegistered,
                                                                      Boolean subscribed, String envInfo) {
        // Saves the basic profile and creates the user through idAuthForRegister rather than
        // idAuth, with the request JSON labelled REGISTER_AUTH; the password travels inside that
        // JSON.
        return new BaseApiResponse<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UserInfo>>> createCall() {
                RegisterSaveAndCreateUserBean.Request request = new RegisterSaveAndCreateUserBean.Request(processToken,
                        country, birthday, password, newRegistered, subscribed, envInfo);
                IdAuthReq req = new IdAuthReq("REGISTER_AUTH", JsonUtil.toJson(request));
                return mApi.idAuthForRegister(req);
            }
        }.asLiveData();
    }


    //设置密码并登录
    public LiveData<CoreResponse<UserInfo>> registerSetPasswordAndLogin(String processToken, String password,
                                                                        String country, String birthday, Boolean subscribed) {
        // Uses the error-data variant so that a failed response can still hand its
        // RegisterErrorData to the caller through the returned UserInfo.
        return new BaseApiResponseAndErrorData<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>>> createCall() {
                // Unlike the IdAuthReq flows, this request object is passed to the API directly
                // without JSON wrapping.
                RegisterSetPasswordAndLoginOldBean.Request request = new RegisterSetPasswordAndLoginOldBean.Request(processToken,
                        password, country, birthday, subscribed);

                return mApi.registerSetPasswordAndLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData> response) {
                // Counts as success when either the flag is set or data is present; the real flag
                // is then copied back, so a response with data but isSuccess false arrives as a
                // CoreResponse that holds the data yet reports success as false.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    int code = response.getError().code;
                    String msg = response.getError().message;
                    UserInfo data = null;
                    if (response.getError().errorData != null) {
                        RegisterSetPasswordAndLoginOldBean.RegisterErrorData errorData = response.getError().errorData;
                        data = new UserInfo();
                        data.mRegisterSetPasswordAndLoginErrorData = errorData;
                    }
                    return CoreResponse.error(code, msg, data);
                }

                // Reached when the response is null or carries neither a success flag, data nor an
                // error, so the caller receives a null CoreResponse.
                return null;
            }
        }.asLiveData();
    }

    /**
     * 注册页面：根据不同的验证码类型获取对应的验证码
     */
    public LiveData<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String processToken, String captchaType) {
        // Delegates with a null session, so no trace is uploaded and the plain API overload is
        // used.
        return sendRegisterVerifyCode(processToken, captchaType, null);
    }

    public LiveData<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String processToken, String captchaType, ReportSessionContext session) {
        return new BaseApiResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> createCall() {
                SendRegisterVerifyCodeBean.Request request = new SendRegisterVerifyCodeBean.Request(processToken, captchaType);
                // With a session present, the uploaded trace records the captchaType and the
                // header-bearing overload is called; otherwise the plain overload is used.
                if (session != null) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendRegisterCodeRequest(TRACE_TAG, captchaType), session);
                    return mApi.sendRegisterVerifyCode(session.getEventContextHeaderJson(), session.getBusinessId(), session.getBusinessVersion(), session.getBizAppKee(), request);
                }
                return mApi.sendRegisterVerifyCode(request);
            }
        }.asLiveData();
    }

    /**
     * 注册页面：根据验证码类型获取验证码
     */
    public LiveData<CoreResponse<SendCodeResponse.Data>> sendThirdRegisterCode(String processToken,
                                                                      String captchaType) {
        // Requests a code for third-party registration. SendCodeRegisterParam takes captchaType
        // before processToken, which is the reverse of this method's parameter order.
        return new BaseApiResponse<SendCodeResponse.Data>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> createCall() {
                SendCodeRegisterParam param = new SendCodeRegisterParam(captchaType, processToken);
                return mApi.sendThirdRegisterCode(param);
            }
        }.asLiveData();
    }


    /**
     * 第三方注册校验验证码是否合法
     */
    public LiveData<CoreResponse<CheckRegisterCodeData>> checkThirdRegisterCode(String processToken,
                                                                                String validateCode) {
        // Checks a code entered during third-party registration, pairing it with the process token
        // in a CheckCodeBindParam.
        return new BaseApiResponse<CheckRegisterCodeData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckRegisterCodeData>>> createCall() {
                CheckCodeBindParam param = new CheckCodeBindParam(processToken, validateCode);
                return mApi.checkThirdRegisterCode(param);
            }
        }.asLiveData();
    }

    /**
     * 发送注册验证码
     */
    public LiveData<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(String processToken, String captchaType) {
        // Requests an SMS registration code; the request is built from
        // RegisterSendValidateCodeBean while the result type comes from
        // RegisterSendVerifyCodeBean.
        return new BaseApiResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>>> createCall() {
                RegisterSendValidateCodeBean.Request request = new RegisterSendValidateCodeBean.Request(processToken, captchaType);
                return mApi.sendVerifyCode4RegisterSms(request);
            }
        }.asLiveData();
    }

    /**
     * Sets a password for the user identified by userToken; the Boolean result is passed through
     * from the server response.
     */
    public LiveData<CoreResponse<Boolean>> setPwd(String userToken, String pwd) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                SetPwd setPwd = new SetPwd(userToken, pwd);
                return mApi.setPwd(setPwd);
            }
        }.asLiveData();
    }

    /**
     * Counterpart of setPwd that sends only the user token and no password.
     */
    public LiveData<CoreResponse<Boolean>> skipSetPwd(String userToken) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                SkipSetPwd skipSetPwd = new SkipSetPwd(userToken);
                return mApi.skipSetPwd(skipSetPwd);
            }
        }.asLiveData();
    }

    /**
     * 校验注册验证码
     */
    public LiveData<CoreResponse<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(String processToken, String smsCode, String ticketNo) {
        // Verifies an SMS registration code together with a ticket number, using the error-data
        // variant so that SecondRedirectUrlErrorData can reach the caller.
        return new BaseApiResponseAndErrorData<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>>> createCall() {
                RegisterVerifyValidateCodeBean.Request request = new RegisterVerifyValidateCodeBean.Request(processToken, smsCode, ticketNo);
                return mApi.verifyVerifyCode4RegisterSms(request);
            }

            @Override
            protected CoreResponse<RegisterVerifyValidateCodeBean.Result> parseCoreResponse(CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData> result) {
                // Uses the same success rule as registerSetPasswordAndLogin: the success flag or
                // present data counts, and the real flag is restored afterwards.
                if (result != null && (result.isSuccess() || result.getData() != null)) {
                    CoreResponse<RegisterVerifyValidateCodeBean.Result> response = CoreResponse.success(result.getData());
                    response.setSuccess(result.isSuccess());
                    return response;
                } else if (result != null && result.getError() != null) {
                    int code = result.getError().code;
                    String msg = result.getError().message;
                    RegisterVerifyValidateCodeBean.Result data = null;
                    if (result.getError().errorData != null) {
                        SecondRedirectUrlErrorData errorData = result.getError().errorData;
                        data = new RegisterVerifyValidateCodeBean.Result();
                        data.mSecondRedirectUrlErrorData = errorData;
                    }
                    return CoreResponse.error(code, msg, data);
                }

                // Null when the result is null or has no success flag, data or error.
                return null;
            }
        }.asLiveData();
    }


    /**
     * Session-aware check of a registration code. Like sendRegisterVerifyCode, it uploads a trace
     * and uses the header-bearing overload only when the session is non-null.
     */
    public LiveData<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String processToken, String validateCode, ReportSessionContext session) {
        return new BaseApiResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> createCall() {
                VerifyRegisterVerifyCodeBean.Request request = new VerifyRegisterVerifyCodeBean.Request(processToken, validateCode);
                if (session != null) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeRegisterRequest(TRACE_TAG), session);
                    return mApi.verifyRegisterVerifyCode(session.getEventContextHeaderJson(), session.getBusinessId(), session.getBusinessVersion(), session.getBizAppKee(), request);
                }
                return mApi.verifyRegisterVerifyCode(request);
            }
        }.asLiveData();
    }

    /**
     * Fetches the unbind-account result for the registration process identified by processToken.
     */
    public LiveData<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String processToken) {
        return new BaseApiResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>>> createCall() {
                RegisterGetUnbindAccountBean.Request request = new RegisterGetUnbindAccountBean.Request(processToken);
                return mApi.unbindAccount(request);
            }
        }.asLiveData();
    }

    /**
     * Checks registration for a mobile number. The caller's mobile, country code and one-key token
     * are copied back into the result data, so later steps receive them alongside the server
     * fields.
     */
    public LiveData<CoreResponse<CheckRegisterResponse.Data>> thirdCheckRegister(String processToken, String mobile, String phoneCountryCode,
                                                                                 String captchaCode, String oneKeyProcessToken) {
        return new BaseApiResponseAndErrorData<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> createCall() {
                CheckRegisterParam param = new CheckRegisterParam(processToken, mobile, phoneCountryCode, captchaCode, oneKeyProcessToken);

                return mApi.thirdCheckRegister(param);
            }

            @Override
            protected CoreResponse<CheckRegisterResponse.Data> parseCoreResponse(CoreResponseAndError<CheckRegisterResponse.Data,
                    CheckRegisterResponse.ErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CheckRegisterResponse.Data data = response.getData();
                    // Before wrapping, the caller's mobile and country code overwrite whatever the
                    // server returned in those fields; null data is passed on untouched.
                    if (data != null) {
                        data.mobile = mobile;
                        data.phoneCountryCode = phoneCountryCode;
                    }
                    CoreResponse<CheckRegisterResponse.Data> coreResponse = CoreResponse.success(data);
                    coreResponse.setSuccess(response.isSuccess());
                    // Side effect: the region returned by the server is set on NetRequestManager's
                    // shared instance, which affects later requests made through it. This step is
                    // skipped when the data is null.
                    if (data != null) {
                        NetRequestManager.getInstance().setRegion(data.region);
                    }
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    int code = response.getError().code;
                    String msg = response.getError().message;
                    CheckRegisterResponse.Data data = null;
                    if (response.getError().errorData != null) {
                        CheckRegisterResponse.ErrorData errorData = response.getError().errorData;
                        // A Data object is built only when the error carries captchaHTML; it holds
                        // the inputs and the error together. Any other error returns only the code
                        // and message, with null data.
                        if (errorData != null && errorData.captchaHTML != null) {
                            data = new CheckRegisterResponse.Data();
                            data.mobile = mobile;
                            data.phoneCountryCode = phoneCountryCode;
                            data.onekeyProcessToken = oneKeyProcessToken;
                            data.errorData = errorData;
                        }
                    }
                    return CoreResponse.error(code, msg, data);
                }

                // Null when the response is null or has no success flag, data or error.
                return null;
            }
        }.asLiveData();
    }
}
