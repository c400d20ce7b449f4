/*
 * Turns three ConfigApi requests into LiveData of CoreResponse: uploading phone and SMS data,
 * fetching the user's phone number from access credentials, and looking up the OTP type. Each
 * method returns the asLiveData of an anonymous BaseApiResponse whose createCall builds a request
 * bean from the method's arguments and passes it to the shared api. Only the phone-number fetch
 * branches: when a report session context is given, it also uploads a trace and sends session
 * headers.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.TrafficLoginTrace;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.request.FetchUserPhoneBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.provider.AccountTrace;

public class RemoteConfigDataSource {
    /**
     * Resolves to "Account_repository_RemoteConfigDataSource" and is used as the tag of the trace
     * event built before the phone-number request.
     */
    private static final String TRACE_TAG = "Account" + "_repository_" + RemoteConfigDataSource.class.getSimpleName();

    /**
     * Injected once and used by every request method; the class holds no other instance state.
     */
    private final ConfigApi mApi;

    public RemoteConfigDataSource(ConfigApi api) {
        mApi = api;
    }

    /**
     * 上传手机和sms数据
     */
    public LiveData<CoreResponse<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(String mccs, String mobile, String imsis, String business, String opType) {
        return new BaseApiResponse<PhoneOrSmsUpBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> createCall() {

                PhoneOrSmsUpBean.Request request = new PhoneOrSmsUpBean.Request(mccs, mobile, imsis, business, opType);
                return mApi.phoneOrSmsUp(request);
            }
        }.asLiveData();
    }

    /**
     * 通过 AccessToken 和 AccessCode 获取用户手机号
     */
    public LiveData<CoreResponse<String>>
    fetchUserPhoneNumber(String accessToken, String accessCode, String authCode, String operatorType, String imsi, String imei, ReportSessionContext reportSessionContext) {
        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {

                FetchUserPhoneBean request;
                request = new FetchUserPhoneBean(accessToken, accessCode, authCode, operatorType, imsi, imei);

                // A null context sends the plain request with no trace. Otherwise the session
                // trace is uploaded first, and the request goes out with the context's event
                // header JSON, business id and business version.
                if (reportSessionContext != null) {
                    AccountTrace.INSTANCE.uploadSession(TrafficLoginTrace.fetchUserPhoneRequest(TRACE_TAG), reportSessionContext);
                    return mApi.fetchUserPhoneNumber(reportSessionContext.getEventContextHeaderJson(), reportSessionContext.getBusinessId(), reportSessionContext.getBusinessVersion(), request);
                }
                return mApi.fetchUserPhoneNumber(request);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<GetOtpTypeBean.Result>> getOtpType(String processToken,
                                                                    String countryCode, String countryCallingCode, String businessType) {
        return new BaseApiResponse<GetOtpTypeBean.Result>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> createCall() {
                // The arguments go into the request bean unchanged and in the same order.
                GetOtpTypeBean.Request request = new GetOtpTypeBean.Request(processToken, countryCode, countryCallingCode, businessType);
                return mApi.getOtpType(request);
            }
        }.asLiveData();
    }

}
