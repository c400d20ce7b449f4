/*
 * Queries user info for an overtime token and user name through ReloginApi, synchronously on the
 * calling thread. The constructor builds the api from HtClient's core Retrofit instance through
 * RetrofitInjector, with the "Account" and "Login" labels. queryInfoById blocks on execute, so it
 * is marked as worker-thread only. Failures from execute become error CoreResponses instead of
 * being thrown.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import retrofit2.Call;
import com.platform.usercenter.api.ReloginApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.RefreshLoginBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.RetrofitInjector;

import retrofit2.Response;

/**
 * in ReloginApi
 *
 */
@IgnoreTrace
public class RemoteQueryInfoDataSource {
    private static final String TAG = "RemoteQueryInfoDataSource";
    private ReloginApi mApi;

    public RemoteQueryInfoDataSource() {
        // Each instance creates its own ReloginApi proxy at construction time.
        mApi = RetrofitInjector.injectCreateRetrofit(HtClient.get().getCoreComponent().getRetrofit(),ReloginApi.class,"Account","Login");
    }

    @NonNull
    @WorkerThread
    public CoreResponse<RefreshLoginBean.Response> queryInfoById(String token,String userName) {
        Call<CoreResponse<RefreshLoginBean.Response>> call =
                mApi.queryUserInfoByOvertimeToken(new RefreshLoginBean.Request(token, userName));
        Response<CoreResponse<RefreshLoginBean.Response>> response;
        try {
            response = call.execute();
            // A successful HTTP status with a null body is treated like a failure and falls
            // through to the HTTP code and message.
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
            return CoreResponse.error(response.code(), response.message(), null);
        } catch (Throwable e) {
            UCLogUtil.e(TAG,"queryInfoById error: " + e);
            ApiResponse<CoreResponse<RefreshLoginBean.Response>> errorResponse = new ApiResponse<>(call, e);
            return CoreResponse.error(errorResponse.getCode(), errorResponse.getErrorMessage(), null);
        }
    }
}
