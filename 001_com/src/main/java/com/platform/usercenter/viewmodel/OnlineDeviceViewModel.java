package com.platform.usercenter.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.vip.ui.mine.parser.KickOutDeviceProtocol;

/**
 * Takes a device off the signed-in account: a watch is logged out by its IMEI, any other device is
 * removed by its encrypted token. Both requests are signed with the account's secondary token and
 * answer true on success.
 */
public class OnlineDeviceViewModel extends ViewModel {

    /** A web page the device pages are asked to open, for example to verify the user first. */
    public final SingleLiveEvent<String> errorMessage = new SingleLiveEvent<>();
    /** Set to true once a device was taken off, so the device list can reload. */
    public final MutableLiveData<Boolean> removeResult = new MutableLiveData<>();

    public OnlineDeviceViewModel() {
    }

    public LiveData<Resource<Boolean>> logoutDevice(String imei) {
        String userToken = secondaryToken();
        return kickOut(userToken == null ? null : new KickOutDeviceProtocol.OfflineIOTParam(userToken, imei));
    }

    public LiveData<Resource<Boolean>> removeDevice(String encryptToken) {
        String userToken = secondaryToken();
        return kickOut(userToken == null ? null : new KickOutDeviceProtocol.KickOutDeviceParam(encryptToken, userToken));
    }

    private static String secondaryToken() {
        DBSecondaryTokenEntity entity = NewDBHandlerHelper.getSecondaryTokenEntity(BaseApp.mContext);
        return entity == null || TextUtils.isEmpty(entity.secondaryToken) ? null : entity.secondaryToken;
    }

    /** Without a signed-in account nothing is sent and the result is an error. */
    private LiveData<Resource<Boolean>> kickOut(KickOutDeviceProtocol.KickOutDeviceParam param) {
        MutableLiveData<Resource<Boolean>> result = new MutableLiveData<>();
        if (param == null) {
            result.setValue(Resource.error(-1, null, false));
            return result;
        }
        result.setValue(Resource.loading(null));
        new KickOutDeviceProtocol().sendRequestByJson(hashCode(), param,
                new NetworkCallback<CommonResponse<KickOutDeviceProtocol.KickOutDeviceResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<KickOutDeviceProtocol.KickOutDeviceResult> response) {
                        if (response != null && response.isSuccess()) {
                            result.postValue(Resource.success(true));
                        } else if (response != null) {
                            result.postValue(Resource.error(response.getCode(), response.getMessage(), false));
                        } else {
                            result.postValue(Resource.error(-1, null, false));
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        result.postValue(Resource.error(errorCode, null, false));
                    }
                });
        return result;
    }
}
