/*
 * Asks the server about account and registration state: registration status for an input or
 * account, an SMS check keyed by IMSI, a birth year and month check, and registration checks
 * during number-based login. Every method follows one pattern: a BaseNetworkBound wraps a no-token
 * protocol handle whose createCall forwards the arguments unchanged to RemoteVerifyInfoDataSource,
 * and asLiveData's result is returned. No method reads or writes local storage, and each call
 * builds a new bound, so each call starts its own request.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

public class VerifyInfoRepository implements IVerifyInfoRepository {

    private final RemoteVerifyInfoDataSource mRemote;

    /**
     * Package-private, so instances come from VerifyInfoRepository_Factory in this package.
     */
    VerifyInfoRepository(@Remote RemoteVerifyInfoDataSource remote) {
        this.mRemote = remote;
    }

    @Override
    public LiveData<Resource<CheckRegisterRequestBean.RegisterStatus>> checkRegister(
            String input, String countryCallingCode, String captchaCode,
            String trafficProcessToken, String businessType, String countryCallingName) {
        // Forwards all six arguments as given, nulls included; nothing is checked or defaulted
        // here.
        return new BaseNetworkBound<CheckRegisterRequestBean.RegisterStatus,
                CheckRegisterRequestBean.RegisterStatus>(
                new BaseProtocolNoTokenHandle<CheckRegisterRequestBean.RegisterStatus>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterRequestBean.RegisterStatus>> createCall() {
                        return mRemote.checkRegister(input, countryCallingCode, captchaCode,
                                trafficProcessToken, businessType, countryCallingName);
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account, String countryCallingCode, String countryCallingName) {
        // This three-argument form calls the remote's three-argument checkRegisterStatus; the
        // four-argument overloads below call other remote signatures.
        return new BaseNetworkBound<CheckRegisterBean.RegisterStatus, CheckRegisterBean.RegisterStatus>(
                new BaseProtocolNoTokenHandle<CheckRegisterBean.RegisterStatus>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> createCall() {
                        return mRemote.checkRegisterStatus(account, countryCallingCode, countryCallingName);
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(String imsi, String countryCallingCode) {
        // The IMSI is sent as given; unlike startTrafficPreToken, this method does not check for
        // an empty value.
        return new BaseNetworkBound<CheckSmsUpMobileBean.CheckSmsUpMobileResult, CheckSmsUpMobileBean.CheckSmsUpMobileResult>(
                new BaseProtocolNoTokenHandle<CheckSmsUpMobileBean.CheckSmsUpMobileResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> createCall() {
                        return mRemote.checkSmsUpMobile(imsi, countryCallingCode);
                    }
                }
        ).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckBirthdayBean.CheckBirthdayResult>> checkUserBirthday(String year, String month) {
        // year and month stay strings and are passed on with no range check here.
        return new BaseNetworkBound<CheckBirthdayBean.CheckBirthdayResult, CheckBirthdayBean.CheckBirthdayResult>(
                new BaseProtocolNoTokenHandle<CheckBirthdayBean.CheckBirthdayResult>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>> createCall() {
                        return mRemote.checkUserBirthday(year, month);
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficCheckRegister(String processToken, String input, String countryCallingCode,
                                                                                     ReportSessionContext reportSessionContext) {
        return new BaseNetworkBound<CheckRegisterTrafficResponseBean, CheckRegisterTrafficResponseBean>(
                new BaseProtocolNoTokenHandle<CheckRegisterTrafficResponseBean>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> createCall() {
                        return mRemote.trafficCheckRegister(processToken, input, countryCallingCode, reportSessionContext);
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(String processToken, String input, String countryCallingCode,
                                                                                          String thirdProcessToken) {
        // Differs from trafficCheckRegister only in sending thirdProcessToken where that method
        // sends a session context.
        return new BaseNetworkBound<CheckRegisterTrafficResponseBean, CheckRegisterTrafficResponseBean>(
                new BaseProtocolNoTokenHandle<CheckRegisterTrafficResponseBean>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> createCall() {
                        return mRemote.trafficThirdCheckRegister(processToken, input, countryCallingCode, thirdProcessToken);
                    }
                }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account, String countryCallingCode, String countryCallingName, ReportSessionContext sessionContext) {
        // Calls the remote's five-argument form with null in the fourth position and this call's
        // session context last.
        return new BaseNetworkBound<CheckRegisterBean.RegisterStatus, CheckRegisterBean.RegisterStatus>(
                new BaseProtocolNoTokenHandle<CheckRegisterBean.RegisterStatus>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> createCall() {
                        return mRemote.checkRegisterStatus(account, countryCallingCode, countryCallingName, null, sessionContext);
                    }
                }
        ).asLiveData();
    }

    /**
     * This overload and the one taking a ReportSessionContext share the first three parameters, so
     * a call with a bare null as the fourth argument does not compile until it is cast to choose
     * one.
     */
    @Override
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String account, String countryCallingCode, String countryCallingName, String businessType) {
        return new BaseNetworkBound<CheckRegisterBean.RegisterStatus, CheckRegisterBean.RegisterStatus>(
                new BaseProtocolNoTokenHandle<CheckRegisterBean.RegisterStatus>() {
                    @NonNull
                    @Override
                    protected LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> createCall() {
                        // Passes businessType to the remote's four-argument checkRegisterStatus;
                        // no session context is sent.
                        return mRemote.checkRegisterStatus(account, countryCallingCode, countryCallingName, businessType);
                    }
                }
        ).asLiveData();
    }
}
