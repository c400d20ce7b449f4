/*
 * Issues two configuration requests that need no stored access token: fetching the user's phone
 * number and the phoneOrSmsUp request. Each method wraps a BaseProtocolNoTokenHandle in a new
 * BaseNetworkBound and returns it as LiveData of Resource. The caller supplies every value, and
 * createCall passes them straight to RemoteConfigDataSource.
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
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

public class ConfigRepository implements IConfigRepository {

    private final RemoteConfigDataSource mRemote;

    ConfigRepository(@Remote RemoteConfigDataSource remote) {
        this.mRemote = remote;
    }

    @Override
    public LiveData<Resource<String>> fetchUserPhoneNumber(String accessToken, String accessCode, String authCode, String operatorType, String imsi, String imei, ReportSessionContext reportSessionContext) {
        // Here accessToken is a plain argument from the caller, not a value looked up from
        // storage. It is forwarded as given, together with the codes, operator type, IMSI, IMEI
        // and report session context.
        BaseNetworkBound<String, String> networkBound = new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<String>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<String>> createCall() {
                return mRemote.fetchUserPhoneNumber(accessToken, accessCode, authCode, operatorType, imsi, imei,
                        reportSessionContext);
            }

        });
        return networkBound.asLiveData();
    }

    @Override
    public LiveData<Resource<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(String mccs, String mobile, String imsis, String business, String opType) {
        return new BaseNetworkBound<PhoneOrSmsUpBean.Response, PhoneOrSmsUpBean.Response>(new BaseProtocolNoTokenHandle<PhoneOrSmsUpBean.Response>() {
            @Override
            protected CoreResponse<PhoneOrSmsUpBean.Response> parseResponse(CoreResponse<PhoneOrSmsUpBean.Response> response) {
                if (response.getData() != null) {
                    response.getData().mSrcSubscriber = imsis;
                }
                return response;
            }

            @NonNull
            @Override
            protected LiveData<CoreResponse<PhoneOrSmsUpBean.Response>> createCall() {
                return mRemote.phoneOrSmsUp(mccs, mobile, imsis, business, opType);
            }
        }).asLiveData();
    }
}
