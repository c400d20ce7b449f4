package com.platform.usercenter.vip.credits.net;

import android.text.TextUtils;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.proxy.entity.VipInfo;
import com.platform.usercenter.network.ApiManager;
import com.platform.usercenter.vip.net.api.VipApiService;
import com.platform.usercenter.vip.net.api.vo.params.BaseParam;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whether the member (VIP) offers are open to the signed-in user: the user's member profile's
 * identity type is "vip" (as UserSettingHeaderFragment reads the same profile). An HTTP error
 * reports its status code, a failed call -1.
 */
public final class VipEnableProtocol {

    public interface VipEnableCallback {
        void onResult(boolean available);

        void onError(int errCode);
    }

    private VipEnableProtocol() {
    }

    /** tag names the page that asks; secondaryToken is the signed-in user's token. */
    public static void checkVipEnable(int tag, String secondaryToken, VipEnableCallback callback) {
        ApiManager.getInstance().create(VipApiService.class)
                .getVipHeytap(new BaseParam(secondaryToken))
                .enqueue(new Callback<CoreResponse<VipInfo>>() {
                    @Override
                    public void onResponse(Call<CoreResponse<VipInfo>> call, Response<CoreResponse<VipInfo>> response) {
                        if (!response.isSuccessful()) {
                            callback.onError(response.code());
                            return;
                        }
                        CoreResponse<VipInfo> body = response.body();
                        callback.onResult(body != null && body.data != null
                                && TextUtils.equals(body.data.getIdentityType(), "vip"));
                    }

                    @Override
                    public void onFailure(Call<CoreResponse<VipInfo>> call, Throwable throwable) {
                        callback.onError(-1);
                    }
                });
    }
}
