/*
 * Wraps each logout-related call of the injected LogoutApi as LiveData of CoreResponse. Each
 * public method builds a request bean from its arguments and returns the LiveData of an anonymous
 * BaseApiResponse or BaseApiResponseAndErrorData, whose createCall sends that bean. The three
 * AndErrorData methods also override parseCoreResponse, which turns a response carrying both data
 * and typed error data into a plain CoreResponse. Two of those three check a signature on the
 * returned data and report CODE_SIGN_VERIFY_FAILURE when it does not match. The only shared state
 * is the LogoutApi given to the constructor, which every method uses.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.LogoutApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LogoutAfterSystemVerifyBean;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutVerifyPwdBean;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.tools.algorithm.HmacHelper;

public class RemoteLogoutDataSource {
    /**
     * Error code that parseCoreResponse returns, with an empty message and null data, when a body
     * arrives but its signature check fails. It replaces whatever code the server sent. Because it
     * is public, observers of the LiveData can compare against it.
     */
    public static final int CODE_SIGN_VERIFY_FAILURE = -99999;
    private final LogoutApi mApi;

    /**
     * Every request method sends through this one api instance; the class keeps no other state.
     */
    public RemoteLogoutDataSource(LogoutApi mApi) {
        this.mApi = mApi;
    }

    public LiveData<CoreResponse<LogoutBean.Response>> requestLogout(String secondaryToken,
                                                                     String password, String oldToken) {
        // The request bean is built inside createCall, so a fresh bean comes from the captured
        // arguments each time createCall runs. No custom parsing is added here, so the base
        // class's default handling applies.
        return new BaseApiResponse<LogoutBean.Response>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<LogoutBean.Response>>> createCall() {
                LogoutBean.Request request = new LogoutBean.Request(secondaryToken, password, oldToken);
                return mApi.requestLogout(request);
            }

        }.asLiveData();
    }

    public LiveData<CoreResponse<LogoutAfterSystemVerifyBean.Response>> requestLogoutAfterSystemVerify(String token,
                                                                                                       String ticketNo,
                                                                                                       String service,
                                                                                                       String appId,
                                                                                                       int timeStamp,
                                                                                                       String sign) {
        // Built once, outside the anonymous class, and captured by createCall.
        LogoutAfterSystemVerifyBean.Request request = new LogoutAfterSystemVerifyBean.Request(token, ticketNo,
                service, appId, timeStamp, sign);
        return new BaseApiResponseAndErrorData<LogoutAfterSystemVerifyBean.Response,
                LogoutAfterSystemVerifyBean.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LogoutAfterSystemVerifyBean.Response,
                    LogoutAfterSystemVerifyBean.ErrorData>>> createCall() {

                return mApi.requestLogoutAfterSystemVerify(request);
            }

            @Override
            protected CoreResponse<LogoutAfterSystemVerifyBean.Response> parseCoreResponse(
                    CoreResponseAndError<LogoutAfterSystemVerifyBean.Response,
                            LogoutAfterSystemVerifyBean.ErrorData> coreDataError) {

                // A body is usable when the success flag is set or data is present, even with the
                // flag false. For example, isSuccess false with non-null data still takes this
                // branch: it yields CoreResponse.success(data), which setSuccess(false) then marks
                // as failed while keeping the data.
                boolean checkBodyValidate = coreDataError != null && (coreDataError.isSuccess()
                        || coreDataError.getData() != null);
                if (checkBodyValidate) {
                    CoreResponse<LogoutAfterSystemVerifyBean.Response> coreResponse =
                            CoreResponse.success(coreDataError.data);
                    coreResponse.setSuccess(coreDataError.isSuccess());
                    return coreResponse;
                }
                // When the body is not usable, a null coreDataError or one without an error object
                // gives a null result. Otherwise the server's error code and message are copied
                // with null data.
                CoreResponse<LogoutAfterSystemVerifyBean.Response> response = null;
                if (coreDataError != null && coreDataError.getError() != null) {
                    response = CoreResponse.error(coreDataError.getError().code,
                            coreDataError.getError().message,
                            null);
                }
                return response;
            }

        }.asLiveData();
    }

    public LiveData<CoreResponse<LogoutAfterVerifyPwdBean.Response>> requestLogoutAfterVerifyPwd(String ticketNo,
                                                                                                 int timeStamp) {
        // Created outside createCall and captured, so parseCoreResponse can rebuild the signature
        // from exactly the fields that were sent.
        LogoutAfterVerifyPwdBean.Request request = new LogoutAfterVerifyPwdBean.Request(ticketNo,timeStamp);
        return new BaseApiResponseAndErrorData<LogoutAfterVerifyPwdBean.Response,
                LogoutAfterVerifyPwdBean.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LogoutAfterVerifyPwdBean.Response,
                    LogoutAfterVerifyPwdBean.ErrorData>>> createCall() {

                return mApi.requestLogoutAfterVerifyPwd(request);
            }

            @Override
            protected CoreResponse<LogoutAfterVerifyPwdBean.Response> parseCoreResponse(
                    CoreResponseAndError<LogoutAfterVerifyPwdBean.Response,
                            LogoutAfterVerifyPwdBean.ErrorData> coreDataError) {

                // Uses the same usable-body rule as the system-verify branch, but here the data
                // must also pass a signature check before success is reported.
                boolean checkBodyValidate = coreDataError != null && (coreDataError.isSuccess()
                        || coreDataError.getData() != null);
                if (checkBodyValidate) {
                    // The signature input is the string concatenation of timestamp, ticketNo and
                    // appPackage, in that order. Timestamp 12 with ticketNo "abc" starts the input
                    // with "12abc", and appPackage is appended after it. The request's own sign is
                    // passed to HmacHelper.hmacSign as the second argument.
                    String sign = HmacHelper.hmacSign(request.timestamp + request.ticketNo + request.appPackage,request.sign);
                    // Data can be null here when isSuccess alone made the body usable; that case
                    // counts as a failed check too. A mismatch from checkResultValidate also
                    // discards the server's success and returns CODE_SIGN_VERIFY_FAILURE.
                    if (coreDataError.getData() == null || !coreDataError.getData().checkResultValidate(sign)){
                        return CoreResponse.error(CODE_SIGN_VERIFY_FAILURE, "", null);
                    }
                    CoreResponse<LogoutAfterVerifyPwdBean.Response> coreResponse =
                            CoreResponse.success(coreDataError.data);
                    coreResponse.setSuccess(coreDataError.isSuccess());
                    return coreResponse;
                }
                // Same fallback as the other error-data calls: the server error is passed on if
                // present, otherwise the result is null.
                CoreResponse<LogoutAfterVerifyPwdBean.Response> response = null;
                if (coreDataError != null && coreDataError.getError() != null) {
                    response = CoreResponse.error(coreDataError.getError().code,
                            coreDataError.getError().message,
                            null);
                }
                return response;
            }

        }.asLiveData();
    }

    /**
     * All four arguments are captured and go into a new LogoutForTicketNoBean.Request on each
     * createCall.
     */
    public LiveData<CoreResponse<LogoutForTicketNoBean.Response>> requestLogoutForTicketNo(String secondaryToken,
                                                                                           String ticketNo,
                                                                                           String appId,
                                                                                           String businessId) {
        return new BaseApiResponse<LogoutForTicketNoBean.Response>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<LogoutForTicketNoBean.Response>>> createCall() {
                LogoutForTicketNoBean.Request request =
                        new LogoutForTicketNoBean.Request(secondaryToken, ticketNo, appId, businessId);
                return mApi.requestLogoutForTicketNo(request);
            }

        }.asLiveData();
    }

    /**
     * Only the secondary token and the old token are sent; the response goes through default
     * parsing, with no signature check.
     */
    public LiveData<CoreResponse<LogoutForTokenBean.Response>> requestLogoutForToken(String secondaryToken,
                                                                                     String oldToken) {
        return new BaseApiResponse<LogoutForTokenBean.Response>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<LogoutForTokenBean.Response>>> createCall() {
                LogoutForTokenBean.Request request = new LogoutForTokenBean.Request(secondaryToken, oldToken);
                return mApi.requestLogoutForToken(request);
            }

        }.asLiveData();
    }

    public LiveData<CoreResponse<LogoutVerifyPwdBean.Response>> requestLogoutVerifyPwd(String secondToken,
                                                                                       String pwd) {
        // Captured so that isSignAvailable can judge the response against the same request that
        // produced it.
        LogoutVerifyPwdBean.Request request = new LogoutVerifyPwdBean.Request(secondToken, pwd);
        return new BaseApiResponseAndErrorData<LogoutVerifyPwdBean.Response, LogoutVerifyPwdBean.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LogoutVerifyPwdBean.Response,
                    LogoutVerifyPwdBean.ErrorData>>> createCall() {
                return mApi.requestLogoutVerifyPwd(request);
            }

            @Override
            protected CoreResponse<LogoutVerifyPwdBean.Response> parseCoreResponse(
                    CoreResponseAndError<LogoutVerifyPwdBean.Response, LogoutVerifyPwdBean.ErrorData> coreDataError) {

                boolean checkBodyValidate = coreDataError != null && (coreDataError.isSuccess()
                        || coreDataError.getData() != null);
                if (checkBodyValidate) {
                    // Signature validation is left to the response data's isSignAvailable, given
                    // the original request. Missing data or a false result both map to
                    // CODE_SIGN_VERIFY_FAILURE with an empty message.
                    if (coreDataError.getData() == null || !coreDataError.getData().isSignAvailable(request)) {
                        return CoreResponse.error(CODE_SIGN_VERIFY_FAILURE, "", null);
                    }
                    CoreResponse<LogoutVerifyPwdBean.Response> coreResponse =
                            CoreResponse.success(coreDataError.data);
                    coreResponse.setSuccess(coreDataError.isSuccess());
                    return coreResponse;
                }
                // The response is null unless an error object exists, in which case its code and
                // message are forwarded with null data.
                CoreResponse<LogoutVerifyPwdBean.Response> response = null;
                if (coreDataError != null && coreDataError.getError() != null) {
                    response = CoreResponse.error(coreDataError.getError().code,
                            coreDataError.getError().message,
                            null);
                }
                return response;
            }

        }.asLiveData();
    }

    /**
     * The user token is wrapped in a RemindInfoListBean.Request inline, and the result goes
     * through BaseApiResponse's default handling.
     */
    public LiveData<CoreResponse<RemindInfoListBean.Response>> requestRemindInfo(String userToken) {
        return new BaseApiResponse<RemindInfoListBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RemindInfoListBean.Response>>> createCall() {
                return mApi.requestRemindInfo(new RemindInfoListBean.Request(userToken));
            }
        }.asLiveData();
    }
}
