/*
 * Wraps the token-refresh, ticket and re-login endpoints of RefreshTokenApi. Most methods return
 * LiveData from an anonymous BaseApiResponse or BaseApiResponseAndErrorData subclass: its
 * createCall builds the request bean and calls mApi. The ErrorData variants override
 * parseCoreResponse to fold the server's typed error payload into the success type, so callers
 * read one CoreResponse shape. refreshAllToken is the exception: it runs a blocking Retrofit Call
 * on the caller's thread and returns a CoreResponse directly. When a ReportSessionContext is
 * given, a trace event is uploaded through AccountTrace before the request, and the context's
 * header values go out with it.
 */
package com.platform.usercenter.repository.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import retrofit2.Call;
import com.platform.usercenter.account.AccountPwdReloginTrace;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.api.RefreshTokenApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.RefreshTokenBean;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.TokenConvert;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.ValidateLoginPasswordBean;
import com.platform.usercenter.data.ValidateVerifyCodeLoginBean;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.diff.com.AllRefreshTokenTrace;
import com.platform.usercenter.diff.com.RefreshTokenVerifyLoginTrace;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.TreeMap;

import retrofit2.Response;

public class RefreshTokenDataSource {
    /**
     * Log tag, used only for the error line in refreshAllToken.
     */
    private static final String TAG = "RefreshTokenDataSource";
    /**
     * Event tag passed to every trace builder (AllRefreshTokenTrace, RefreshTokenVerifyLoginTrace,
     * AccountPwdReloginTrace), so uploaded session events name this source.
     */
    private static final String TRACE_TAG = "Account_Refresh_RefreshTokenDataSource";

    /**
     * The only instance state; every request in this class goes through it.
     */
    private final RefreshTokenApi mApi;

    public RefreshTokenDataSource(RefreshTokenApi mApi) {
        this.mApi = mApi;
    }

    public LiveData<CoreResponse<GetTicketBean.Response>> getTicket(final String userToken) {
        return new BaseApiResponse<GetTicketBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetTicketBean.Response>>> createCall() {
                // The request is built inside createCall, so it wraps the userToken captured when
                // getTicket was called. It is rebuilt each time the base class asks for a call.
                GetTicketBean.Request request = new GetTicketBean.Request(userToken);
                return mApi.getTicket(request);
            }
        }.asLiveData();
    }


    public LiveData<CoreResponse<RefreshTicket.Response>> refreshTicket(final @NonNull String ssoid, final @NonNull String primaryToken) {

        return new BaseApiResponse<RefreshTicket.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RefreshTicket.Response>>> createCall() {
                // ssoid and primaryToken are marked @NonNull but passed straight into the request
                // bean without a check.
                RefreshTicket.Request request = new RefreshTicket.Request(ssoid, primaryToken);
                return mApi.refreshTicket(request);
            }
        }.asLiveData();

    }

    public LiveData<CoreResponse<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(String ssoid, String primaryToken,
                                                                                            TreeMap params, String encryptUuid) {
        // Unlike the other LiveData methods, this request is built once, eagerly, when the method
        // is called. Every call created later reuses that same object and the params map reference
        // passed in.
        final RefreshSecondaryTokenBean.Request request = new RefreshSecondaryTokenBean.Request(ssoid, primaryToken, params, encryptUuid);
        return new BaseApiResponseAndErrorData<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<RefreshSecondaryTokenBean.Response,
                    RefreshSecondaryTokenBean.ErrorData>>> createCall() {
                return mApi.refreshSecondaryToken(request);
            }

            @Override
            protected CoreResponse<RefreshSecondaryTokenBean.Response> parseCoreResponse(CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData> response) {
                // A response counts as data when the server flags success or still returns a data
                // body. setSuccess then copies the real flag. For example, isSuccess=false with
                // data present gives a response built by success() but with success=false.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<RefreshSecondaryTokenBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                }

                // Reached when there is no data and the server flagged failure. The code and
                // message are kept, and a non-null typed errorData is wrapped in a new Response so
                // callers find it on the data object.
                if (response != null && response.getError() != null) {
                    final int errorCode = response.getError().code;
                    final String errorMsg = response.getError().message;
                    RefreshSecondaryTokenBean.Response errorData = null;
                    if (response.getError().errorData != null) {
                        RefreshSecondaryTokenBean.ErrorData error = response.getError().errorData;
                        RefreshSecondaryTokenBean.Response errResponse = new RefreshSecondaryTokenBean.Response();
                        errResponse.errorData = error;
                        errorData = errResponse;
                    }
                    return CoreResponse.error(errorCode, errorMsg, errorData);
                }
                // A null response, or one with neither data nor an error block, yields null here
                // and leaves handling to the base class.
                return null;
            }
        }.asLiveData();
    }

    /**
     * Sends username, tokens and the runIdTrustCheck flag in one request bean built at call time.
     * Unlike refreshSecondaryToken, its error branch keeps only code and message: the typed
     * RefreshTokenBean.ErrorData is dropped.
     */
    public LiveData<CoreResponse<DiffLoginResult>> refreshToken(final String userName, final String primaryToken, final String ssoid, final String refreshToken, final String encryptParam, final boolean runIdTrustCheck) {
        final RefreshTokenBean.Request request = new RefreshTokenBean.Request(userName, primaryToken, ssoid, refreshToken, encryptParam, runIdTrustCheck);
        return new BaseApiResponseAndErrorData<DiffLoginResult, RefreshTokenBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<DiffLoginResult,
                    RefreshTokenBean.ErrorData>>> createCall() {
                return mApi.refreshToken(request);
            }

            @Override
            protected CoreResponse<DiffLoginResult> parseCoreResponse(
                    CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<DiffLoginResult> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                }
                if (response != null && response.getError() != null) {
                    // Uses the two-argument error factory, so no error data object reaches the
                    // caller.
                    return CoreResponse.error(response.getError().code, response.getError().message);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * refresh all token sync
     */
    @NonNull
    @WorkerThread
    public CoreResponse<TokenRefresh.Response> refreshAllToken(final TokenRefresh.Request request, @NonNull final ReportSessionContext reportSessionContext,
                                                               @Nullable final String ssoid) {
        // The trace upload runs before the network call, so it is recorded even when the request
        // later throws.
        uploadTokenRefreshAllStatic(request, reportSessionContext, ssoid);
        String eventContextHeaderJson = reportSessionContext.getEventContextHeaderJson();
        // Business id, version, app key and the event header JSON from the session context go out
        // as request headers alongside the request body.
        Call<CoreResponseAndError<TokenRefresh.Response, TokenRefresh.ErrorData>> respLiveData = mApi.tokenRefreshAll(
                reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(),
                reportSessionContext.getBizAppKee(), eventContextHeaderJson, request);
        try {
            // execute() blocks the current thread until the HTTP exchange finishes, which is why
            // the method is marked @WorkerThread.
            Response<CoreResponseAndError<TokenRefresh.Response, TokenRefresh.ErrorData>> response = respLiveData.execute();
            ApiResponse<CoreResponseAndError<TokenRefresh.Response, TokenRefresh.ErrorData>> apiResponse = new ApiResponse<>(respLiveData, response);
            // Only a 2xx-style success with a body is parsed. If parsing yields null (no data and
            // no error block), control falls through to the generic error built from the HTTP code
            // and message.
            if (apiResponse.isSuccessful() && null != apiResponse.getBody()) {
                CoreResponse<TokenRefresh.Response> coreResponse = parseTokenRefreshResponse(apiResponse.getBody());
                if (coreResponse != null) {
                    return coreResponse;
                }
            }
            // Covers non-successful HTTP responses, empty bodies and unparseable envelopes. The
            // errorData argument is null, so callers get only code and message here.
            return CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null);
        } catch (Throwable e) {
            UCLogUtil.e(TAG, "tokenRefreshAllSync error: " + e);
            ApiResponse<CoreResponseAndError<TokenRefresh.Response, TokenRefresh.ErrorData>> apiResponse = new ApiResponse<>(respLiveData, e);
            return CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null);
        }
    }

    /**
     * Builds a trace event that reports only whether each token is present, never the token
     * values. A null ssoid is sent as an empty string.
     */
    private void uploadTokenRefreshAllStatic(TokenRefresh.Request request, ReportSessionContext reportSessionContext,
                                             String ssoid) {
        String ssoidStr = (null == ssoid) ? "" : ssoid;
        // TextUtils.isEmpty treats null and "" alike. For example, a request with only a primary
        // token gives "hasPrimaryToken:true,hasRefreshTicket:false,hasRefreshToken:false".
        String tokenStatus = "hasPrimaryToken:" + !TextUtils.isEmpty(request.primaryToken)
                + ",hasRefreshTicket:" + !TextUtils.isEmpty(request.refreshTicket)
                + ",hasRefreshToken:" + !TextUtils.isEmpty(request.refreshToken);
        /* 上报参数 */
        AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.tokenRefreshAllRequest(TRACE_TAG,
                ssoidStr, tokenStatus), reportSessionContext);
    }

    /**
     * Same success rule as the other parsers, but any typed TokenConvert error payload is
     * discarded: only code and message survive.
     */
    private CoreResponse<TokenConvert.Response> parseTokenConvertResponse(CoreResponseAndError<TokenConvert.Response, TokenConvert.ErrorData> response) {
        if (response != null && (response.isSuccess() || response.getData() != null)) {
            CoreResponse<TokenConvert.Response> coreResponse = CoreResponse.success(response.getData());
            coreResponse.setSuccess(response.isSuccess());
            return coreResponse;
        }
        if (response != null && response.getError() != null) {
            return CoreResponse.error(response.getError().code, response.getError().message, null);
        }
        return null;
    }

    /**
     * Parser for refreshAllToken. The success and data rules match the others, and a non-null
     * TokenRefresh.ErrorData is carried inside a fresh Response so the caller can inspect it after
     * a failure.
     */
    private CoreResponse<TokenRefresh.Response> parseTokenRefreshResponse(CoreResponseAndError<TokenRefresh.Response, TokenRefresh.ErrorData> response) {
        if (response != null && (response.isSuccess() || response.getData() != null)) {
            CoreResponse<TokenRefresh.Response> coreResponse = CoreResponse.success(response.getData());
            coreResponse.setSuccess(response.isSuccess());
            return coreResponse;
        }
        if (response != null && response.getError() != null) {
            final int errorCode = response.getError().code;
            final String errorMsg = response.getError().message;
            TokenRefresh.Response errorData = null;
            if (response.getError().errorData != null) {
                TokenRefresh.ErrorData error = response.getError().errorData;
                TokenRefresh.Response errResponse = new TokenRefresh.Response();
                errResponse.errorData = error;
                errorData = errResponse;
            }
            return CoreResponse.error(errorCode, errorMsg, errorData);
        }
        return null;
    }

    /**
     * 获取二次验证登录的验证码
     */
    public LiveData<CoreResponse<SendVerifyCodeBean.Response>> sendVerifyCode(final String processToken,
                                                                              final String accountType,
                                                                              final ReportSessionContext reportSessionContext) {
        return new BaseApiResponse<SendVerifyCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> createCall() {
                SendVerifyCodeBean.Request request = new SendVerifyCodeBean.Request(processToken, accountType);
                // With a session context, a send-code trace is uploaded and the header-carrying
                // overload is used. Without one, the plain overload is sent and no trace is
                // recorded. This overload passes no app key, unlike idAuth below.
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.sendVerificationCodeRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.sendVerifyCode(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(), request);

                }
                return mApi.sendVerifyCode(request);
            }
        }.asLiveData();
    }

    /**
     * 密码 二次认证登录
     */
    public LiveData<CoreResponse<UserInfo>> validateLoginPassword(final String processToken,
                                                                  final String password,
                                                                  final String accountType,
                                                                  final String captchaCode,
                                                                  final String ticketNo, final String expiredToken,
                                                                  final String envInfo,
                                                                  final ReportSessionContext sessionContext) {

        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo,
                    SecondRedirectUrlErrorData>>> createCall() {

                // The password and captcha fields are serialized to JSON with JsonUtil and wrapped
                // in a generic IdAuthReq. The literal type tag tells the shared idAuth endpoint
                // which check to run.
                ValidateLoginPasswordBean.Request param = new ValidateLoginPasswordBean.Request(processToken, password, accountType,
                        captchaCode,
                        ticketNo,
                        expiredToken,
                        envInfo);
                IdAuthReq idAuthReq = new IdAuthReq("RELOGIN_PWD_AUTH", JsonUtil.toJson(param));
                // The trace upload sits in createCall, so it fires each time the base class builds
                // the call, not once per method invocation.
                if (sessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(AccountPwdReloginTrace.reloginPwdAuthRequest(TRACE_TAG), sessionContext);
                    return mApi.idAuth(sessionContext.getEventContextHeaderJson(),
                            sessionContext.getBusinessId(), sessionContext.getBusinessVersion(),
                            sessionContext.getBizAppKee(), idAuthReq);
                }
                return mApi.idAuth(idAuthReq);

            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(
                    CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                }

                if (response != null && response.getError() != null) {
                    final int errorCode = response.getError().code;
                    final String errorMsg = response.getError().message;
                    UserInfo errorData = null;
                    // A SecondRedirectUrlErrorData payload is stored on an otherwise empty
                    // UserInfo, so error handlers read it from mSecondRedirectUrlErrorData on the
                    // data object.
                    if (response.getError().errorData != null) {
                        SecondRedirectUrlErrorData error = response.getError().errorData;
                        UserInfo errResponse = new UserInfo();
                        errResponse.mSecondRedirectUrlErrorData = error;
                        errorData = errResponse;
                    }
                    return CoreResponse.error(errorCode, errorMsg, errorData);
                }
                return null;
            }
        }.asLiveData();


    }

    /**
     * 验证码 二次认证登录
     */
    public LiveData<CoreResponse<UserInfo>> validateVerifyCodeAndLogin(final String processToken,
                                                                       final String verifyCode,
                                                                       final String captchaCode,
                                                                       final String ticketNo, final String expiredToken,
                                                                       final String envInfo,
                                                                       final ReportSessionContext reportSessionContext) {

        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo,
                    SecondRedirectUrlErrorData>>> createCall() {

                ValidateVerifyCodeLoginBean.Request param = new ValidateVerifyCodeLoginBean.Request(processToken, verifyCode, captchaCode, ticketNo, expiredToken,
                        envInfo);
                // Uses the same idAuth endpoint as password re-login. Only the type tag and the
                // serialized verify-code bean differ.
                IdAuthReq idAuthReq = new IdAuthReq("RELOGIN_VALIDATE_CODE_AUTH", JsonUtil.toJson(param));
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(RefreshTokenVerifyLoginTrace.verificationCodeReloginRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.idAuth(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(),
                            reportSessionContext.getBizAppKee(), idAuthReq);
                }
                return mApi.idAuth(idAuthReq);

            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(
                    CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                // Same merge rule as validateLoginPassword: server data or success makes a
                // success-built response carrying the real success flag.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                }

                if (response != null && response.getError() != null) {
                    final int errorCode = response.getError().code;
                    final String errorMsg = response.getError().message;
                    UserInfo errorData = null;
                    // Error payload handling mirrors the password flow: the redirect error data
                    // rides on a new UserInfo.
                    if (response.getError().errorData != null) {
                        SecondRedirectUrlErrorData error = response.getError().errorData;
                        UserInfo errResponse = new UserInfo();
                        errResponse.mSecondRedirectUrlErrorData = error;
                        errorData = errResponse;
                    }
                    return CoreResponse.error(errorCode, errorMsg, errorData);
                }
                return null;
            }
        }.asLiveData();
    }


    /**
     * 重设密码后刷新 token
     */
    public LiveData<CoreResponse<ResetPasswordRefreshTokenBean.Response>> resetPasswordRefreshToken(final String deviceId,
                                                                                                    final String primaryToken,
                                                                                                    final String ssoid,
                                                                                                    final String accountRefreshToken,
                                                                                                    final String accountIdToken,
                                                                                                    final String envInfo,
                                                                                                    final ReportSessionContext sessionContext) {
        return new BaseApiResponseAndErrorData<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ResetPasswordRefreshTokenBean.Response,
                    ResetPasswordRefreshTokenBean.ErrorData>>> createCall() {
                // Built inside createCall from the captured device id, tokens and envInfo.
                ResetPasswordRefreshTokenBean.Request request = new ResetPasswordRefreshTokenBean.Request(deviceId, primaryToken, ssoid, accountRefreshToken,
                        accountIdToken, envInfo);
                // With a session context, a reset-password trace is uploaded and the overload with
                // event header, business id, version and app key is called. Otherwise the bare
                // request goes out.
                if (sessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.resetPasswordRefreshRequest(TRACE_TAG), sessionContext);
                    return mApi.resetPasswordRefreshToken(sessionContext.getEventContextHeaderJson(),
                            sessionContext.getBusinessId(), sessionContext.getBusinessVersion(), sessionContext.getBizAppKee(), request);
                }
                return mApi.resetPasswordRefreshToken(request);
            }

            @Override
            protected CoreResponse<ResetPasswordRefreshTokenBean.Response> parseCoreResponse(
                    CoreResponseAndError<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<ResetPasswordRefreshTokenBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                }

                if (response != null && response.getError() != null) {
                    final int errorCode = response.getError().code;
                    final String errorMsg = response.getError().message;
                    ResetPasswordRefreshTokenBean.Response errorData = null;
                    if (response.getError().errorData != null) {
                        ResetPasswordRefreshTokenBean.ErrorData error = response.getError().errorData;
                        ResetPasswordRefreshTokenBean.Response errResponse = new ResetPasswordRefreshTokenBean.Response();
                        // This bean exposes its error payload through setErrorData instead of a
                        // public field. The result is the same: errors travel on a new Response.
                        errResponse.setErrorData(error);
                        errorData = errResponse;
                    }
                    return CoreResponse.error(errorCode, errorMsg, errorData);
                }
                return null;
            }
        }.asLiveData();
    }


    /**
     * 根据过期token查询用户信息
     */
    public LiveData<CoreResponse<QueryUserinfoTokenBean.Response>> queryUserinfoByOvertimeToken(final String ssoid,
                                                                                                final String primaryToken) {
        return new BaseApiResponse<QueryUserinfoTokenBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<QueryUserinfoTokenBean.Response>>> createCall() {
                // No session context or error-data parsing here: a plain BaseApiResponse passes
                // the server envelope through as-is.
                QueryUserinfoTokenBean.Request request = new QueryUserinfoTokenBean.Request(ssoid, primaryToken);
                return mApi.queryUserInfoByOvertimeToken(request);
            }
        }.asLiveData();
    }

}
