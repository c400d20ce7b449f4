/*
 * Fetches the account setting configuration from the server through a Retrofit proxy of
 * DiffAccountApi. The call runs synchronously and returns a CoreResponse holding a nested list of
 * setting rows. HTTP failures, empty bodies and thrown errors all come back as an error
 * CoreResponse built from ApiResponse's code and message, so callers inspect the result instead of
 * catching exceptions.
 */
package com.platform.usercenter.diff.account.repository.remote;

import androidx.annotation.WorkerThread;

import retrofit2.Call;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.diff.account.DiffAccountApi;
import com.platform.usercenter.diff.account.entity.AccountSettingInfoEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

import retrofit2.Response;

public class DiffAccountRemoteDataSource {
    private final DiffAccountApi mApi;
    private static final String TAG = "DiffAccountRemoteDataSource";


    /**
     * The API proxy is created once per instance from the shared Retrofit held by HtClient's core
     * component.
     */
    public DiffAccountRemoteDataSource() {
        this.mApi = HtClient.get().getCoreComponent().getRetrofit().create(DiffAccountApi.class);
    }

    /**
     * call.execute() blocks until the response arrives, so this must not run on the main thread.
     */
    @WorkerThread
    public CoreResponse<List<List<AccountSettingInfoEntity>>> getSettingConfig() {
        BaseAcParam param = new BaseAcParam();
        Call<CoreResponse<List<List<AccountSettingInfoEntity>>>> call = mApi.getSettingConfig(param);
        try {
            Response response = call.execute();
            ApiResponse<CoreResponse<List<List<AccountSettingInfoEntity>>>> apiResponse = new ApiResponse<>(call, response);
            // A body is returned as-is only when the HTTP result is successful and the body is
            // non-null. Every other case falls through to the warning and the error response
            // below.
            if (apiResponse.isSuccessful() && apiResponse.getBody() != null){
                CoreResponse<List<List<AccountSettingInfoEntity>>> body = apiResponse.getBody();
                if (body != null) {
                    return body;
                }
            }
            UCLogUtil.w(TAG,apiResponse.getErrorMessage());
            return CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage());
        } catch (Throwable e) {
            UCLogUtil.e(TAG,e.getMessage());
            ApiResponse<CoreResponse<List<List<AccountSettingInfoEntity>>>> apiResponse = new ApiResponse<>(call, e);
            return (CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage()));
        }
    }
}
