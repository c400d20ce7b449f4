/*
 * Runs server-side account checks through a VerifyApi and returns each result as LiveData of
 * CoreResponse: whether an account is registered, the SMS uplink mobile result, and the user's
 * registration age. Each public method builds an anonymous BaseApiResponse or
 * BaseApiResponseAndErrorData. Its createCall packs the captured arguments into a request bean and
 * calls the API, and asLiveData exposes the result. The registration checks also override
 * parseCoreResponse so that a reply carrying data counts as success, the region is pushed into the
 * shared NetRequestManager, and captcha error data becomes a typed error payload. The
 * checkRegisterStatus overloads chain down to the five-argument form, passing null for whatever
 * the caller left out.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.TrafficLoginTrace;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.usercenter.provider.AccountTrace;

/**
 * 校验相关接口
 *
 */
public class RemoteVerifyInfoDataSource {
    /**
     * The only dependency. It is set once in the constructor, and every request in this class goes
     * through it.
     */
    private final VerifyApi mApi;

    /**
     * trace tag
     */
    private final static String TRACE_TAG = "Account_Login_RemoteVerifyInfoDataSource";

    /**
     * Receives the API from RemoteVerifyInfoDataSource_Factory or any other caller. No null check
     * is made here, so a null api fails only when a request is built.
     */
    public RemoteVerifyInfoDataSource(VerifyApi api) {
        this.mApi = api;
    }

    /**
     * 校验帐号是否已经注册
     */
    public LiveData<CoreResponse<CheckRegisterRequestBean.RegisterStatus>> checkRegister(final String email,
                                                                                         final String mobile,
                                                                                         final String countryCallingCode,
                                                                                         final String captchaTicket,
                                                                                         final String birthday,
                                                                                         final String country) {
        // Sends all six arguments in one CheckRegisterRequestBean.Request. The response and its
        // captcha error data are handled by the parseCoreResponse override below.
        return new BaseApiResponseAndErrorData<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>>> createCall() {
                // The bean is built inside createCall from the final parameters, so it carries the
                // values passed to checkRegister.
                CheckRegisterRequestBean.Request request = new CheckRegisterRequestBean.Request(email,
                        mobile, countryCallingCode, captchaTicket, birthday, country);
                return mApi.checkRegister(request);
            }

            // There are three outcomes. If the server flags success or returns data, the result is
            // a success-shaped CoreResponse. If there is no data but there is an error, the result
            // is an error carrying the code and message. Anything else gives null. Example:
            // isSuccess false with a non-null RegisterStatus takes the first branch, and the
            // caller gets data with success false.
            @Override
            protected CoreResponse<CheckRegisterRequestBean.RegisterStatus> parseCoreResponse(CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData> response) {
                if ((response != null && (response.isSuccess() || response.getData() != null))) {
                    CoreResponse<CheckRegisterRequestBean.RegisterStatus> responseData = CoreResponse.success(response.getData());
                    // CoreResponse.success marks the response successful. This line puts back the
                    // server's own flag, so the data-without-success case stays distinguishable.
                    responseData.setSuccess(response.isSuccess());
                    // Side effect: every reply with data that reaches this branch sets the region on
                    // the shared NetRequestManager, so later requests from any caller use it.
                    if (responseData.getData() != null) {
                        NetRequestManager.getInstance().setRegion(responseData.getData().getRegion());
                    }
                    return responseData;
                } else if (response != null && response.getError() != null) {
                    // Stays null unless the error carries captcha HTML. Callers therefore get a
                    // RegisterStatus payload only when a captcha has to be shown.
                    CheckRegisterRequestBean.RegisterStatus errorData = null;
                    int code = response.getError().code;
                    String message = response.getError().message;

                    CaptchaErrorData captchaErrorData = response.getError().errorData;
                    // Error data without captcha HTML is dropped. Only the code and message reach
                    // the caller.
                    if (captchaErrorData != null && captchaErrorData.getCaptchaHTML() != null) {
                        errorData = new CheckRegisterRequestBean.RegisterStatus();
                        errorData.setCaptcha(captchaErrorData);
                    }

                    return CoreResponse.error(code, message, errorData);
                }
                // This is reached when response is null, or when it has no success flag, no data
                // and no error. The base class receives null rather than an error response.
                return null;
            }
        }.asLiveData();
    }

    /**
     * 校验帐号是否已经注册
     */
    public LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account,
                                                                                        String countryCallingCode,
                                                                                        String captchaCode) {
        // Delegates with businessType null. That overload adds a null session context, so this
        // path always uses the plain API call without trace headers.
        return checkRegisterStatus(account, countryCallingCode, captchaCode, null);
    }

    /**
     * 校验使用短信上行取手机号结果
     */
    public LiveData<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(final String processToken, final String businessType) {
        // This uses BaseApiResponse's own parsing. There is no region update, captcha handling or
        // success-with-data rule here.
        return new BaseApiResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>> createCall() {
                // The process token and business type are sent as given. No validation is done in
                // this class.
                CheckSmsUpMobileBean.Request request = new CheckSmsUpMobileBean.Request(processToken, businessType);
                return mApi.checkSmsUpMobile(request);
            }
        }.asLiveData();
    }

    /**
     * 校验用户的注册年龄
     */
    public LiveData<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>> checkUserBirthday(final String countryCode,
                                                                                           final String birthday) {
        // This also relies on the default parsing of BaseApiResponse. The birthday string is
        // passed through unchanged.
        return new BaseApiResponse<CheckBirthdayBean.CheckBirthdayResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>>> createCall() {
                CheckBirthdayBean.Request request = new CheckBirthdayBean.Request(
                        countryCode, birthday);
                return mApi.checkUserBirthday(request);
            }
        }.asLiveData();
    }

    /**
     * 校验用户是否注册
     */
    public LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> trafficCheckRegister(final String account,
                                                                                         final String countryCallingCode,
                                                                                         final String captchaCode,
                                                                                         final ReportSessionContext reportSessionContext) {
        // This is the traffic-login variant of the registration check. Unlike checkRegisterStatus,
        // its parser writes the queried account into the result.
        return new BaseApiResponseAndErrorData<CheckRegisterTrafficResponseBean, CaptchaErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> createCall() {
                TrafficCheckRegisterBean checkRegisterBean = new TrafficCheckRegisterBean(account,
                        countryCallingCode, captchaCode);
                // With a session context, a trace event is uploaded before the request. The
                // request then carries the context's header JSON, business id and business
                // version. Without one, the plain endpoint is called and nothing is traced.
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(
                            TrafficLoginTrace.trafficverificationCheckRegisterRemoteRequest(TRACE_TAG),
                            reportSessionContext);
                    return mApi.trafficCheckRegister(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(),
                            reportSessionContext.getBusinessVersion(),
                            checkRegisterBean);
                } else {
                    return mApi.trafficCheckRegister(checkRegisterBean);
                }
            }

            @Override
            protected CoreResponse<CheckRegisterTrafficResponseBean> parseCoreResponse(CoreResponseAndError<CheckRegisterTrafficResponseBean,
                    CaptchaErrorData> response) {
                // The branch rules are the same as in checkRegister. The server data object is
                // modified in place before it is wrapped.
                if ((response != null && (response.isSuccess() || response.getData() != null))) {
                    if (response.getData() != null) {
                        // The account field is overwritten with the queried account, so the result
                        // says which input it answers even if the server omitted or changed it.
                        response.getData().account = account;
                    }
                    CoreResponse<CheckRegisterTrafficResponseBean> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    if (coreResponse.getData() != null) {
                        // The region is read from the public field here, not through a getter. It
                        // is applied to the shared NetRequestManager whenever data is present.
                        NetRequestManager.getInstance().setRegion(coreResponse.getData().region);
                    }
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    // Remains null unless captcha HTML is present, as in checkRegister.
                    CheckRegisterTrafficResponseBean errorData = null;
                    int code = response.getError().code;
                    String message = response.getError().message;

                    CaptchaErrorData captchaErrorData = response.getError().errorData;
                    if (captchaErrorData != null && captchaErrorData.getCaptchaHTML() != null) {
                        // A fresh bean is created just to carry the captcha and the queried
                        // account back to the caller on failure.
                        errorData = new CheckRegisterTrafficResponseBean();
                        errorData.account = account;
                        errorData.setErrorData(captchaErrorData);
                    }

                    return CoreResponse.error(code, message, errorData);
                }
                // Null covers a missing response, or a response with neither data, success nor
                // error.
                return null;
            }
        }.asLiveData();
    }

    /**
     * 第三方校验用户是否注册
     */
    public LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(final String account,
                                                                                         final String countryCallingCode,
                                                                                         final String captchaCode,
                                                                                         final String thirdProcessToken) {
        // Mirrors trafficCheckRegister but adds thirdProcessToken to the request bean and calls
        // the third-party endpoint. It takes no session context, so no trace is uploaded and no
        // header fields are sent.
        return new BaseApiResponseAndErrorData<CheckRegisterTrafficResponseBean, CaptchaErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> createCall() {
                // The four-argument TrafficCheckRegisterBean constructor carries the third-party
                // token. The three-argument form above does not.
                TrafficCheckRegisterBean checkRegisterBean = new TrafficCheckRegisterBean(account,
                        countryCallingCode, captchaCode, thirdProcessToken);
                return mApi.trafficThirdCheckRegister(checkRegisterBean);
            }

            @Override
            protected CoreResponse<CheckRegisterTrafficResponseBean> parseCoreResponse(CoreResponseAndError<CheckRegisterTrafficResponseBean,
                    CaptchaErrorData> response) {
                // The parsing here is identical to trafficCheckRegister: the account is stamped
                // into the data, the region is set when data exists, and captcha error data is
                // wrapped with the account.
                if ((response != null && (response.isSuccess() || response.getData() != null))) {
                    if (response.getData() != null) {
                        response.getData().account = account;
                    }
                    CoreResponse<CheckRegisterTrafficResponseBean> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    if (coreResponse.getData() != null) {
                        NetRequestManager.getInstance().setRegion(coreResponse.getData().region);
                    }
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    CheckRegisterTrafficResponseBean errorData = null;
                    int code = response.getError().code;
                    String message = response.getError().message;

                    CaptchaErrorData captchaErrorData = response.getError().errorData;
                    if (captchaErrorData != null && captchaErrorData.getCaptchaHTML() != null) {
                        // Like the other traffic path, a captcha error gets a new bean holding the
                        // account and the captcha data.
                        errorData = new CheckRegisterTrafficResponseBean();
                        errorData.account = account;
                        errorData.setErrorData(captchaErrorData);
                    }

                    return CoreResponse.error(code, message, errorData);
                }
                // Null is returned when none of the success, data or error cases applies.
                return null;
            }
        }.asLiveData();
    }

    /**
     * 校验帐号是否已经注册
     */
    public LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account,
                                                                                        String countryCallingCode,
                                                                                        String captchaCode,
                                                                                        String businessType) {
        // Passes a null session context. The five-argument overload then calls
        // mApi.checkRegisterStatus without trace headers.
        return checkRegisterStatus(account, countryCallingCode, captchaCode, businessType, null);
    }

    /**
     * 校验帐号是否已经注册
     */
    public LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(final String account,
                                                                                        final String countryCallingCode,
                                                                                        final String captchaCode,
                                                                                        final String businessType,
                                                                                        final ReportSessionContext sessionContext) {
        // This is the overload that all shorter checkRegisterStatus forms reach. It is the only
        // one that can attach a session context.
        return new BaseApiResponseAndErrorData<CheckRegisterBean.RegisterStatus, CaptchaErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> createCall() {
                // businessType may be null when this is reached through the three-argument
                // overload.
                CheckRegisterBean.Request request = new CheckRegisterBean.Request(account, countryCallingCode, captchaCode, businessType);
                if (sessionContext != null) {
                    // The returned event map is what gets uploaded with the session context.
                    java.util.Map<String, String> eventId = AllVerificationCodeLoginTrace.checkRegisterRequest(TRACE_TAG, "capC = " + captchaCode);
                    // The upload happens inside createCall, before the API call is issued. The
                    // trace text includes the captcha code.
                    AccountTrace.INSTANCE.uploadSession(eventId, sessionContext);
                    return mApi.checkRegisterStatus(sessionContext.getEventContextHeaderJson(),
                            sessionContext.getBusinessId(),
                            sessionContext.getBusinessVersion(),
                            request);
                } else {
                    // The no-session path sends the same request bean without header JSON,
                    // business id or version.
                    return mApi.checkRegisterStatus(request);
                }
            }

            @Override
            protected CoreResponse<CheckRegisterBean.RegisterStatus> parseCoreResponse(CoreResponseAndError<CheckRegisterBean.RegisterStatus,
                    CaptchaErrorData> response) {
                // Same rules as checkRegister: data alone means success, the server flag is kept,
                // and the region is updated when data is present.
                if ((response != null && (response.isSuccess() || response.getData() != null))) {
                    CoreResponse<CheckRegisterBean.RegisterStatus> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    if (coreResponse.getData() != null) {
                        NetRequestManager.getInstance().setRegion(coreResponse.getData().getRegion());
                    }
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    // errorData stays null unless the captcha HTML check below passes.
                    CheckRegisterBean.RegisterStatus errorData = null;
                    int code = response.getError().code;
                    String message = response.getError().message;

                    CaptchaErrorData captchaErrorData = response.getError().errorData;
                    if (captchaErrorData != null && captchaErrorData.getCaptchaHTML() != null) {
                        // A bare RegisterStatus is created only to carry the captcha. Its other
                        // fields are left at their defaults.
                        errorData = new CheckRegisterBean.RegisterStatus();
                        errorData.setCaptcha(captchaErrorData);
                    }

                    return CoreResponse.error(code, message, errorData);
                }
                // Null is returned when the response is missing or has no success flag, data or
                // error.
                return null;
            }
        }.asLiveData();
    }

}
