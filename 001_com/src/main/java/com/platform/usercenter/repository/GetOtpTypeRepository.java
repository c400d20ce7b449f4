/*
 * Requests the OTP type for a process without an access token. getOtpType builds a new
 * BaseNetworkBound over a BaseProtocolNoTokenHandle whose createCall forwards the process token,
 * country code, country calling code and business type to RemoteConfigDataSource. It then returns
 * the resulting LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

public class GetOtpTypeRepository implements IGetOtpTypeRepository {
    private final RemoteConfigDataSource mRemote;

    /**
     * Takes the same RemoteConfigDataSource type as ConfigRepository. The constructor is
     * package-private, so other packages reach it only through GetOtpTypeRepository_Factory.
     */
    GetOtpTypeRepository(@Remote RemoteConfigDataSource remote) {
        this.mRemote = remote;
    }

    @Override
    public LiveData<Resource<GetOtpTypeBean.Result>> getOtpType(String processToken, String countryCode,
            String countryCallingCode, String businessType) {
        BaseNetworkBound<GetOtpTypeBean.Result, GetOtpTypeBean.Result> networkBound = new BaseNetworkBound<>(
                new BaseProtocolNoTokenHandle<GetOtpTypeBean.Result>() {
                    @Override
                    protected LiveData<CoreResponse<GetOtpTypeBean.Result>> createCall() {
                        return mRemote.getOtpType(processToken, countryCode, countryCallingCode, businessType);
                    }
        });
        return networkBound.asLiveData();
    }
}
