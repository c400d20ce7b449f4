/*
 * Fetches the register configuration once, in the background, and stores the returned bean as JSON
 * in shared preferences. There is no result to the caller: a failure is only logged.
 */
package com.platform.usercenter.core.work;

import android.content.Context;

import com.google.gson.Gson;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.RegisterConfigBean;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the register/login configuration and caches it for RegisterConfigurationsProtocol.
 */
public class RegisterConfigurationsWork {
    private static final String TAG = "RegisterConfigurationsWork";
    private final Context mContext;
    private final ConfigApi mConfigApi;

    public RegisterConfigurationsWork(Context context, ConfigApi configApi) {
        this.mContext = context;
        this.mConfigApi = configApi;
    }

    /**
     * enqueue returns at once; the response is handled later in the callbacks below.
     */
    public void requestRegisterConfigurationsWork() {
        mConfigApi.queryRegisterConfigurations(new BaseAcParam()).enqueue(new Callback<CoreResponse<RegisterConfigBean>>() {
            @Override
            public void onResponse(Call<CoreResponse<RegisterConfigBean>> call, Response<CoreResponse<RegisterConfigBean>> response) {
                CoreResponse<RegisterConfigBean> body = response.body();
                // Only a successful body with data replaces the stored configuration, so an error
                // answer keeps the earlier cached value.
                if (body != null && body.isSuccess() && body.getData() != null) {
                    UCSPHelper.saveRegisterConfig(mContext, new Gson().toJson(body.getData()));
                }
            }

            @Override
            public void onFailure(Call<CoreResponse<RegisterConfigBean>> call, Throwable t) {
                // A network failure is logged only; nothing retries and the cache is left as it
                // was.
                UCLogUtil.e(TAG, t);
            }
        });
    }
}
