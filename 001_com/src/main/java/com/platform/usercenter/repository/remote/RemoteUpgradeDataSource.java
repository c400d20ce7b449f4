/*
 * Builds the network calls for the account-upgrade login steps: sending a verification code,
 * checking the upgrade password or code, and the final upgrade login. Each public method returns
 * the LiveData of an anonymous BaseApiResponse whose createCall puts the arguments into a request
 * bean and picks one of two UpgradeApi overloads. With a ReportSessionContext, it first uploads a
 * session trace event through AccountTrace, then sends the request with the context's event header
 * JSON, business id, business version and app key. With a null context, it sends the bare request.
 * The only shared state is the injected UpgradeApi, and the class enforces no order among the
 * calls.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.AccountPwdLoginTrace;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.api.UpgradeApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpgradeLoginBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.json.JsonUtil;

/**
 * 账号升级登录相关的远程数据源
 * <p>
 * 带有 ReportSessionContext 时先上报会话埋点，再携带会话头信息发起请求
 */
public class RemoteUpgradeDataSource {

    /**
     * Passed to every trace builder below, so each uploaded session event carries the same tag for
     * this data source.
     */
    private final static String TRACE_TAG = "Account_Login_RemoteUpgradeDataSource";

    /**
     * Used by all four methods; it is set once in the constructor and never reassigned.
     */
    private final UpgradeApi mApi;

    public RemoteUpgradeDataSource(UpgradeApi api) {
        this.mApi = api;
    }

    /**
     * Asks for a verification code in the upgrade flow identified by processToken; captchaType
     * goes both into the request bean and into the trace event, so the reported event matches what
     * was sent.
     */
    public LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(
            String processToken, String captchaType, ReportSessionContext reportSessionContext) {
        return new BaseApiResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> createCall() {
                SendVerifyCodeLoginBean.Request request = new SendVerifyCodeLoginBean.Request(processToken, captchaType);
                // A null context turns reporting off completely: no trace is uploaded and the
                // overload without session headers is used.
                if (null != reportSessionContext) {
                    // The trace upload comes before the API call is built, so it is issued even if
                    // the request later fails; each run of createCall uploads one event.
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendUpgradeVerifyCodeRequest(TRACE_TAG, captchaType), reportSessionContext);
                    return mApi.sendUpgradeValidateCode(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(), reportSessionContext.getBizAppKee(),
                            request);
                } else {
                    return mApi.sendUpgradeValidateCode(request);
                }
            }
        }.asLiveData();
    }

    /**
     * The final upgrade login, unlike the other three methods, has no dedicated endpoint and goes
     * through the generic idAuth call.
     */
    public LiveData<CoreResponse<UserInfo>> upgradeLogin(
            String ticketNo, String envInfo, ReportSessionContext reportSessionContext) {
        return new BaseApiResponse<UserInfo>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<UserInfo>>> createCall() {
                UpgradeLoginBean.Request request = new UpgradeLoginBean.Request(ticketNo, envInfo);
                // The upgrade bean is serialized to JSON and nested as the payload of an IdAuthReq
                // with a fixed auth type, so ticketNo and envInfo reach the server only inside
                // that JSON string.
                IdAuthReq idAuthReq = new IdAuthReq("ONEPLUS_UPGRADE_AUTH", JsonUtil.toJson(request));
                if (null != reportSessionContext) {
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.upgradeLoginRequest(TRACE_TAG), reportSessionContext);
                    return mApi.idAuth(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(), reportSessionContext.getBizAppKee(),
                            idAuthReq);
                } else {
                    return mApi.idAuth(idAuthReq);
                }
            }
        }.asLiveData();
    }

    /**
     * Checks the password for the upgrade flow; the password goes into the request bean as given
     * and is never passed to the trace builder.
     */
    public LiveData<CoreResponse<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(
            String processToken, String password, ReportSessionContext reportSessionContext) {
        return new BaseApiResponse<VerifyUpgradePasswordBean.Response>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> createCall() {
                VerifyUpgradePasswordBean.Request request = new VerifyUpgradePasswordBean.Request(processToken, password);
                if (null != reportSessionContext) {
                    AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.upgradePasswordRequest(TRACE_TAG), reportSessionContext);
                    return mApi.verifyUpgradePassword(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(), reportSessionContext.getBizAppKee(),
                            request);
                } else {
                    return mApi.verifyUpgradePassword(request);
                }
            }
        }.asLiveData();
    }

    /**
     * Verifies the code the user entered; envInfo travels in the same request bean as processToken
     * and validateCode.
     */
    public LiveData<CoreResponse<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(
            String processToken, String validateCode, String envInfo, ReportSessionContext reportSessionContext) {
        return new BaseApiResponse<VerifyUpgradeValidateCodeBean.Response>() {
            @Override
            @NonNull
            protected LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> createCall() {
                VerifyUpgradeValidateCodeBean.Request request = new VerifyUpgradeValidateCodeBean.Request(processToken, validateCode, envInfo);
                if (null != reportSessionContext) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeUpgradeRequest(TRACE_TAG), reportSessionContext);
                    return mApi.verifyUpgradeValidateCode(reportSessionContext.getEventContextHeaderJson(),
                            reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(), reportSessionContext.getBizAppKee(),
                            request);
                } else {
                    return mApi.verifyUpgradeValidateCode(request);
                }
            }
        }.asLiveData();
    }
    
}
