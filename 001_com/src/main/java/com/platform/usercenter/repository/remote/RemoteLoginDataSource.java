/*
 * Builds the remote calls for the login flows (QR code login, SMS-up registration, sending a login
 * verification code, setting a password, traffic login, and verifying a password or code). Each
 * call is an anonymous BaseApiResponse or BaseApiResponseAndErrorData. Its createCall sends a
 * request through the injected LoginApi, and its asLiveData result is returned to the caller. The
 * id-auth flows serialize a request bean to JSON and wrap it in an IdAuthReq tagged with an auth
 * type string. When a ReportSessionContext is given, a trace event is uploaded first, and the
 * request goes out with the session's header values. Error-capable calls override
 * parseCoreResponse to fold the server's typed error data into the result of a CoreResponse error.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.AccountPwdLoginTrace;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.TrafficLoginTrace;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CancelQRCodeLoginBean;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.QRCodeErrorData;
import com.platform.usercenter.data.request.QRCodeStatusBean;
import com.platform.usercenter.data.request.QRCodeUrlBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.SetPasswordAndLoginBean;
import com.platform.usercenter.data.request.TrafficLoginBean;
import com.platform.usercenter.data.request.ValidatePasswordAndLoginBean;
import com.platform.usercenter.data.request.VerifyLoginPasswordBean;
import com.platform.usercenter.data.request.VerifyLoginValidateCodeBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.json.JsonUtil;

public class RemoteLoginDataSource {

    /**
     * Tag passed to every trace-event builder this class calls before a session-tagged request.
     */
    private static final String TRACE_TAG = "Account_Login_RemoteLoginDataSource";
    private static final String TAG = "RemoteLoginDataSource";
    /**
     * Single API instance that every createCall in this class sends its request through.
     */
    private final LoginApi mApi;

    public RemoteLoginDataSource(LoginApi api) {
        this.mApi = api;
    }

    /**
     * Turns a failed response into a CoreResponse error, or returns null when there is no response
     * or no error object. Redirect data is attached when it carries either a redirect URL or a
     * login process token. The error code and message are copied as they are.
     */
    @Nullable
    private CoreResponse<UserInfo> getUserInfoCoreResponse(CoreResponseAndError<UserInfo,
            SecondRedirectUrlErrorData> organismCoreResponse) {
        if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
            return null;
        }
        int errorCode = organismCoreResponse.getError().code;
        String msg = organismCoreResponse.getError().message;
        UserInfo userInfo = null;
        SecondRedirectUrlErrorData errorData = organismCoreResponse.getError().errorData;
        if (errorData != null && (errorData.redirectUrl != null || errorData.loginProcessToken != null)) {
            userInfo = new UserInfo();
            userInfo.mSecondRedirectUrlErrorData = errorData;
        }
        // 兼容账户冻结
        if (errorCode == 3018 && errorData != null && errorData.linkUrl != null) {
            // A fresh UserInfo replaces any redirect-carrying one, so freeze details take
            // precedence. For example, code 3018 with redirectUrl and linkUrl both set yields only
            // mFreezeErrorData.
            userInfo = new UserInfo();
            userInfo.mFreezeErrorData = new FreezeErrorData(errorData.linkUrl, errorData.content);
        }
        return CoreResponse.error(errorCode, msg, userInfo);
    }

    /**
     * Cancels a QR login session by its id. The request is built once, outside createCall, and
     * there is no parseCoreResponse override.
     */
    public LiveData<CoreResponse<CancelQRCodeLoginBean.Result>> cancelQRCoderLogin(String qid) {
        CancelQRCodeLoginBean.Request request = new CancelQRCodeLoginBean.Request(qid);
        return new BaseApiResponse<CancelQRCodeLoginBean.Result>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CancelQRCodeLoginBean.Result>>> createCall() {
                return mApi.cancelQRCoderLogin(request);
            }
        }.asLiveData();
    }


    /**
     * Queries QR login status by serializing the query id and environment info into a
     * SCAN_CODE_AUTH id-auth request. Any QRCodeErrorData comes back on a UserInfo.
     */
    public LiveData<CoreResponse<UserInfo>> getQRCoderStatus(String qid, String envInfo) {
        return new BaseApiResponseAndErrorData<UserInfo, QRCodeErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, QRCodeErrorData>>> createCall() {
                final QRCodeStatusBean.Request request = new QRCodeStatusBean.Request(qid, envInfo);
                IdAuthReq bean = new IdAuthReq("SCAN_CODE_AUTH", JsonUtil.toJson(request));
                return mApi.idAuthForQRCoderStatus(bean);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, QRCodeErrorData> organismCoreResponse) {
                // The error path runs when the response is missing, or when it failed and carries
                // no data. A failed response that still carries data goes to the success branch
                // below.
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }
                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    UserInfo userInfo = null;
                    // Any non-null QR error data is attached without checking its fields.
                    if (organismCoreResponse.getError().errorData != null) {
                        QRCodeErrorData errorData = organismCoreResponse.getError().errorData;
                        userInfo = new UserInfo();
                        userInfo.mQRCodeErrorData = errorData;
                    }

                    return CoreResponse.error(errorCode, msg, userInfo);
                }
                // success() wraps the data, then the flag is overwritten with the server's own.
                // For example, isSuccess false with data present yields a CoreResponse that holds
                // the data but is marked unsuccessful.
                CoreResponse<UserInfo> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Requests a QR code URL for the token and environment info. The base class's default response
     * handling applies.
     */
    public LiveData<CoreResponse<QRCodeUrlBean.Result>> getQRCoderUrl(String token, String envInfo) {
        QRCodeUrlBean.Request request = new QRCodeUrlBean.Request(token, envInfo);
        return new BaseApiResponse<QRCodeUrlBean.Result>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<QRCodeUrlBean.Result>>> createCall() {
                return mApi.getQRCoderUrl(request);
            }
        }.asLiveData();
    }

    /**
     * Completes an SMS-up registration and login through an INBOUND_AUTH id-auth request built
     * from the process token, ticket number and environment info.
     */
    public LiveData<CoreResponse<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(String processToken,
                                                                                   String ticketNo, String envInfo) {
        return new BaseApiResponseAndErrorData<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> createCall() {
                final LoginSmsUpBean.Request request = new LoginSmsUpBean.Request(processToken,
                        ticketNo, envInfo);
                IdAuthReq idAuthReq = new IdAuthReq("INBOUND_AUTH", JsonUtil.toJson(request));

                return mApi.idAuthForSmsUp(idAuthReq);
            }

            @Override
            protected CoreResponse<LoginSmsUpBean.Result> parseCoreResponse(CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }
                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    LoginSmsUpBean.Result result = null;
                    if (organismCoreResponse.getError().errorData != null) {
                        SecondRedirectUrlErrorData errorData = organismCoreResponse.getError().errorData;
                        // Because this call returns a Result rather than a UserInfo, error data
                        // travels inside a fresh Result through setErrorData.
                        result = new LoginSmsUpBean.Result();
                        result.setErrorData(errorData);
                    }
                    return CoreResponse.error(errorCode, msg, result);
                }
                CoreResponse<LoginSmsUpBean.Result> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Asks the server to send a login verification code of the given captcha type. Error data here
     * is typed as FreezeErrorData, not redirect data.
     */
    public LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(
            String loginProcessToken, String captchaType, ReportSessionContext reportSessionContext) {
        return new BaseApiResponseAndErrorData<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> createCall() {
                final SendVerifyCodeLoginBean.Request request = new SendVerifyCodeLoginBean.Request(loginProcessToken, captchaType);
                // With a session context, the trace event is uploaded before the request is
                // created. The request then carries the context's event header JSON, business id,
                // version and app key. Without a context, the bare request is sent and nothing is
                // traced.
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            AllVerificationCodeLoginTrace.sendLoginVerifyCodeRequest(TRACE_TAG, captchaType),
                            reportSessionContext);
                    return mApi.sendVerifyCodeLogin(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(),
                            reportSessionContext.getBusinessVersion(),
                            reportSessionContext.getBizAppKee(), request);
                }
                return mApi.sendVerifyCodeLogin(request);
            }

            @Override
            protected CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> parseCoreResponse(CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }
                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    FreezeErrorData freezeErrorData = organismCoreResponse.getError().errorData;
                    SendVerifyCodeLoginBean.SendVerifyCodeLoginResult result = null;
                    // 兼容账户冻结
                    if (errorCode == 3018 && freezeErrorData != null && freezeErrorData.linkUrl != null) {
                        // The result stays null unless the code is 3018 and a link URL is present.
                        // For example, 3018 with a null linkUrl gives an error that carries no
                        // data.
                        result = new SendVerifyCodeLoginBean.SendVerifyCodeLoginResult();
                        result.errorData = freezeErrorData;
                    }
                    return CoreResponse.error(errorCode, msg, result);
                }
                CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Sets a password and logs in through a SET_PWD_AUTH id-auth request, with an optional trace
     * upload. On failure, any redirect data rides on a UserInfo.
     */
    public LiveData<CoreResponse<UserInfo>> setPasswordAndLogin(String processToken, String password, String envInfo,
                                                                ReportSessionContext reportSessionContext) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                final SetPasswordAndLoginBean.Request request =
                        new SetPasswordAndLoginBean.Request(processToken, password, envInfo);

                IdAuthReq req = new IdAuthReq("SET_PWD_AUTH", JsonUtil.toJson(request));
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            AllVerificationCodeLoginTrace.setPdLoginRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.idAuth(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(),
                            reportSessionContext.getBusinessVersion(),
                            reportSessionContext.getBizAppKee(),
                            req);
                }
                return mApi.idAuth(req);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {

                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }
                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    UserInfo userInfo = null;
                    // Redirect data is attached whenever it is present, with no check on its
                    // fields.
                    if (organismCoreResponse.getError().errorData != null) {
                        SecondRedirectUrlErrorData errorData = organismCoreResponse.getError().errorData;
                        userInfo = new UserInfo();
                        userInfo.mSecondRedirectUrlErrorData = errorData;
                    }
                    return CoreResponse.error(errorCode, msg, userInfo);
                }
                CoreResponse<UserInfo> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Logs in through a TRAFFIC_AUTH id-auth request. The TrafficLoginBean is serialized directly
     * rather than a nested Request type.
     */
    public LiveData<CoreResponse<UserInfo>> trafficLogin(
            String processToken, String ticketNo, String envInfo, ReportSessionContext reportSessionContext) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                final TrafficLoginBean request =
                        new TrafficLoginBean(processToken, ticketNo, envInfo);

                IdAuthReq req = new IdAuthReq("TRAFFIC_AUTH", JsonUtil.toJson(request));
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            TrafficLoginTrace.trafficLoginRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.idAuth(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(),
                            reportSessionContext.getBusinessVersion(),
                            reportSessionContext.getBizAppKee(), req);
                }
                return mApi.idAuth(req);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }

                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    UserInfo userInfo = null;
                    if (organismCoreResponse.getError().errorData != null) {
                        SecondRedirectUrlErrorData errorData = organismCoreResponse.getError().errorData;
                        userInfo = new UserInfo();
                        userInfo.mSecondRedirectUrlErrorData = errorData;
                        // 兼容账户冻结
                        if (errorCode == 3018) {
                            // Freeze data is added next to the redirect data on the same object,
                            // and linkUrl is not checked first. A 3018 error with error data
                            // therefore yields both fields.
                            userInfo.mFreezeErrorData = new FreezeErrorData(errorData.linkUrl, errorData.content);
                        }
                    }
                    return CoreResponse.error(errorCode, msg, userInfo);
                }
                CoreResponse<UserInfo> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Verifies a password for a user id through a FIND_PHONE_AUTH id-auth request. It takes no
     * session context, so no trace is uploaded and the plain idAuth call is used.
     */
    public LiveData<CoreResponse<UserInfo>> validatePasswordAndLogin(String userId, String password, String envInfo) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                final ValidatePasswordAndLoginBean.Request request =
                        new ValidatePasswordAndLoginBean.Request(userId, password, envInfo);

                IdAuthReq idAuthReq = new IdAuthReq("FIND_PHONE_AUTH", JsonUtil.toJson(request));
                return mApi.idAuth(idAuthReq);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }
                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    UserInfo userInfo = null;
                    if (organismCoreResponse.getError().errorData != null) {
                        SecondRedirectUrlErrorData errorData = organismCoreResponse.getError().errorData;
                        userInfo = new UserInfo();
                        userInfo.mSecondRedirectUrlErrorData = errorData;
                    }
                    return CoreResponse.error(errorCode, msg, userInfo);
                }
                CoreResponse<UserInfo> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Delegates to the five-argument overload with a null session context, so nothing is traced
     * and the plain idAuth call is used. The third and fourth arguments fill that overload's
     * ticket and component slots.
     */
    public LiveData<CoreResponse<UserInfo>> verifyLoginPassword(String processToken,
                                                                String password,
                                                                String ticketNo,
                                                                String envInfo) {
        return verifyLoginPassword(processToken, password, ticketNo, envInfo, null);
    }

    /**
     * Verifies a login validation code through a VALIDATE_CODE_AUTH id-auth request, tracing first
     * when a session context is given.
     */
    public LiveData<CoreResponse<UserInfo>> verifyLoginValidateCode(String loginProcessToken, String validateCode,
                                                                    String ticket, String component,
                                                                    ReportSessionContext reportSessionContext) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                final VerifyLoginValidateCodeBean.Request request =
                        new VerifyLoginValidateCodeBean.Request(loginProcessToken, validateCode, ticket, component);
                IdAuthReq req = new IdAuthReq("VALIDATE_CODE_AUTH", JsonUtil.toJson(request));
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            AllVerificationCodeLoginTrace.verifyCodeLoginRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.idAuth(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(),
                            reportSessionContext.getBusinessVersion(),
                            reportSessionContext.getBizAppKee(),
                            req);
                }
                return mApi.idAuth(req);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    // Failure mapping is delegated to getUserInfoCoreResponse. That helper accepts
                    // redirect data with either a redirect URL or a login process token and
                    // applies the 3018 freeze rule.
                    CoreResponse<UserInfo> userInfoCoreResponse = getUserInfoCoreResponse(organismCoreResponse);
                    if (userInfoCoreResponse != null) {
                        return userInfoCoreResponse;
                    }
                    return null;
                }
                CoreResponse<UserInfo> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }

    /**
     * Password login through a PWD_AUTH id-auth request. With a session context, the
     * password-login trace event is uploaded before sending.
     */
    public LiveData<CoreResponse<UserInfo>> verifyLoginPassword(String processToken,
                                                                String password,
                                                                String ticket,
                                                                String component,
                                                                ReportSessionContext reportSessionContext) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                final VerifyLoginPasswordBean.Request request =
                        new VerifyLoginPasswordBean.Request(processToken, password, ticket, component);
                IdAuthReq req = new IdAuthReq("PWD_AUTH", JsonUtil.toJson(request));
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            AccountPwdLoginTrace.loginForPasswordRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.idAuth(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(),
                            reportSessionContext.getBusinessVersion(),
                            reportSessionContext.getBizAppKee(),
                            req);
                }
                return mApi.idAuth(req);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> organismCoreResponse) {
                if (organismCoreResponse == null || (!organismCoreResponse.isSuccess() && organismCoreResponse.getData() == null)) {
                    if (organismCoreResponse == null || organismCoreResponse.getError() == null) {
                        return null;
                    }
                    int errorCode = organismCoreResponse.getError().code;
                    String msg = organismCoreResponse.getError().message;
                    SecondRedirectUrlErrorData errorData = organismCoreResponse.getError().errorData;
                    UserInfo userInfo = null;
                    // Redirect data is kept only when it has a redirect URL; a login process token
                    // alone is not enough here, unlike in getUserInfoCoreResponse.
                    if (errorData != null && errorData.redirectUrl != null) {
                        userInfo = new UserInfo();
                        userInfo.mSecondRedirectUrlErrorData = errorData;
                    }
                    // 兼容账户冻结
                    if (errorCode == 3018 && errorData != null && errorData.linkUrl != null) {
                        // The redirect-carrying object is replaced, so freeze details win. For
                        // example, code 3018 with redirectUrl and linkUrl set returns only
                        // mFreezeErrorData.
                        userInfo = new UserInfo();
                        userInfo.mFreezeErrorData = new FreezeErrorData(errorData.linkUrl, errorData.content);
                    }
                    return CoreResponse.error(errorCode, msg, userInfo);
                }
                CoreResponse<UserInfo> coreResponse = CoreResponse.success(organismCoreResponse.getData());
                coreResponse.setSuccess(organismCoreResponse.isSuccess());
                return coreResponse;
            }
        }.asLiveData();
    }
}
